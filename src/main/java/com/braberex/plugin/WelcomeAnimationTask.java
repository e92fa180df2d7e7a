/*
 * Sleeps two seconds, then posts message 109 to AdManager's handler, even if the sleep is
 * interrupted.
 */
package com.braberex.plugin;

class WelcomeAnimationTask implements Runnable {
    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (Exception ignored) {
        }
        AdManager.handler.sendEmptyMessage(109);
    }
}
