/*
 * Wraps another exit listener and passes each exit event straight through to the delegate given at
 * construction.
 */
package com.braberex.plugin;

import com.braberex.plugin.callback.ExitListener;

class ExitEventForwarder implements ExitListener {
    private final ExitListener delegate;

    ExitEventForwarder(ExitListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onExitEvent() {
        this.delegate.onExitEvent();
    }
}
