package com.braberex.plugin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.braberex.plugin.util.ResourceUtil;

/**
 * An ImageView that shows the cached icon of a URL. The cache file is named "img-" plus the hash
 * of the text after the URL's last '/' (the whole URL with no '/' past index 0). Until that file
 * exists the image set before stays.
 */
public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context) {
		super(context);
	}

	public void setImageUrl(Context context, String url) {
		if (url == null) {
			return;
		}
		String key = "img-" + url.hashCode();
		int offset = url.lastIndexOf('/');
		if (offset > 0) {
			key = "img-" + url.substring(offset + 1).hashCode();
		}
		Bitmap bitmap = ResourceUtil.loadBitmap(key);
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}

}
