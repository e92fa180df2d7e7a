package com.braberex.plugin.internal.sync;

/**
 * The promotion push of the op_push online parameter.
 */
public class PushInfo {
	public String id;
	public String type = "";
	public String packageName = "";
	public String action = "";
	public String iconUrl = "";
	public String imageUrl = "";
	public String title = "";
	public String message = "";
}
