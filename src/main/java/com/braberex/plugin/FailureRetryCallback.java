/*
 * On an ad timeout, posts empty message 106 to AdManager's shared handler.
 */
package com.braberex.plugin;

import com.braberex.plugin.banner.AdTimeoutListener;

class FailureRetryCallback implements AdTimeoutListener {
    @Override
    public void onTimeout() {

        AdManager.handler.sendEmptyMessage(106);
    }
}
