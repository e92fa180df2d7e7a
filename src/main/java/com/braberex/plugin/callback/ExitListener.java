/*
 * Callback with a single method, onExitEvent, for an exit event.
 */
package com.braberex.plugin.callback;

public interface ExitListener {

	public void onExitEvent();

}
