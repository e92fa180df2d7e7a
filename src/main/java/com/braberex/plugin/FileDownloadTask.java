/*
 * Downloads a URL to a local path on whichever thread runs it. Bytes stream into the path plus
 * "_tmp", and success is set only after the copy loop reaches end of stream. The finally block
 * deletes the temp file when success is false or the file is empty. Otherwise it renames the temp
 * file onto the target path, so the target is only written from a finished, non-empty transfer.
 */
package com.braberex.plugin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloadTask implements Runnable {

	final BaseApplication application;

	private final String path;
	private final String url;

	FileDownloadTask(BaseApplication application, String path, String url) {
		this.application = application;
		this.path = path;
		this.url = url;
	}

	@Override
	public void run() {
		// download into a temporary file, renamed only after a complete download
		String tempPath = path + "_tmp";
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		boolean success = false;
		try {
			URL fileUrl = new URL(url);

			HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();

			// Limits the connect and each read to 30 seconds, so a stalled server ends in an
			// exception that the catch logs.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);

			// Any status other than 200 skips the copy and leaves success false, so the finally
			// block discards the temp file.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				inputStream = conn.getInputStream();
				fileOutputStream = new FileOutputStream(tempPath);
				BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
				byte[] buffer = new byte[1024];
				int read = bufferedInputStream.read(buffer);
				while (read != -1) {
					fileOutputStream.write(buffer, 0, read);
					read = bufferedInputStream.read(buffer);
				}
				success = true;
				fileOutputStream.flush();
				fileOutputStream.close();
				inputStream.close();
			}

        }catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				// Closing again here covers the exception path, where the closes inside the try
				// were never reached.
				if (fileOutputStream != null) fileOutputStream.close();
				if (inputStream != null) inputStream.close();
			} catch (Exception e) {
			}
			final File tempFile = new File(tempPath);
			if(!success || tempFile.length() == 0){
				if(tempFile.exists()){
					tempFile.delete();
				}
			}else{
				tempFile.renameTo(new File(this.path));
			}
		}

	}
}
