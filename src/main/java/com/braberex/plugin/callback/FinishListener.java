/*
 * Callback with a single method, onFinish, taking no arguments.
 */
package com.braberex.plugin.callback;

public interface FinishListener {

	public void onFinish();

}
