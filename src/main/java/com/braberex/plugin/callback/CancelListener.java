/*
 * Callback with a single method, onCancel, for a cancel action.
 */
package com.braberex.plugin.callback;

public interface CancelListener {

	public void onCancel();

}
