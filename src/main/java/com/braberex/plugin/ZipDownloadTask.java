/*
 * Downloads a zip over HTTP into the private file "zipdata.zip", extracts it into the app's files
 * directory and, when config.json is extracted, records the version and file list in preferences
 * before calling parseZipDir. Every other outcome, whether a non-200 reply, an I/O or extraction
 * error, or no config.json, ends by calling initUmeng instead.
 */
package com.braberex.plugin;

import android.content.Context;

import com.braberex.plugin.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ZipDownloadTask implements Runnable {
	final BaseApplication app;
	private final String url;
	private final String version;
	
	ZipDownloadTask(final BaseApplication app, final String url, final String version) {
		this.app = app;
		this.url = url;
		this.version = version;
	}
	
	@Override
	public void run() {
		try {
			URL adUrl = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) adUrl.openConnection();
			// Connect and read each give up after 30 seconds, raising an exception that the outer
			// catch turns into an initUmeng call.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setUseCaches(false);
			
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream ins = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				FileOutputStream os = null;
				try {
					// MODE_PRIVATE overwrites any earlier zipdata.zip in the files directory.
					os = app.openFileOutput("zipdata.zip",
							Context.MODE_PRIVATE);
					while((len = ins.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
				} finally {
					if (os != null) os.close();
					ins.close();
				}
			} else {
				app.initUmeng(BaseApplication.getInstance());
				return;
			}
			
			String dirFiles;
			try{
				// extract zip archive
				File zipFl = app.getFileStreamPath("zipdata.zip");
				// deleteZip runs only when the download wrote at least one byte, and before
				// extraction.
				if (zipFl.length() > 0) app.deleteZip();
				dirFiles = ResourceUtil.extract(zipFl, app.getFilesDir());
				zipFl.delete();
				
				// parse config.json
				File configJsonPath = new File(app.getFilesDir(), "config.json");
				if (configJsonPath.exists()) {
					// update info of zip archive
					app.getConfiguration().setDatazipName(this.version);
					// The string returned by extract is stored as the zip's file list.
					app.getConfiguration().setDatazipFiles(dirFiles);
					app.parseZipDir("config.json");
					return;
				}
			} catch (Exception e) {
			}
			
			app.initUmeng(BaseApplication.getInstance());
		
		} catch (Exception e) {
			app.initUmeng(BaseApplication.getInstance());
		}
	}
}
