package com.braberex.plugin.callback;

public interface RetryListener {

	public void onRetry();

}
