/*
 * Downloads a promoted APK over HTTPS into the bitmap cache directory, as a Runnable that
 * PushNotifier.dispatch submits through the application. On success it sets the message's entry in
 * PushNotifier.pendingDownloads to false and calls dispatch again, which now finds the cached file
 * and shows the notification. On any failure it deletes the partly written file instead.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {
    private final NotificationInfo message;
    final PushNotifier notifier;

    ApkDownloadTask(PushNotifier PushNotifier, NotificationInfo message) {
        this.notifier = PushNotifier;
        this.message = message;
    }

    public void run() {

        if (!TextUtils.isEmpty(message.downloadUrl) && message.downloadUrl.startsWith("https://")) {
            boolean downloaded = false;
            FileOutputStream output = null;
            InputStream is = null;
            try {
                URL url = new URL(message.downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Only the connect phase is bounded, at 10000 ms; no read timeout is set here.
                connection.setConnectTimeout(10000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    // This path must match the one that dispatch and the notification intents
                    // build from fileName, or the re-dispatch would not find the file.
                    output = new FileOutputStream(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk");
                    BufferedInputStream bufferStream = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int index = -1;
                    while ((index = bufferStream.read(buffer)) != -1) {
                        output.write(buffer, 0, index);
                    }
                    output.flush();
                    output.close();
                    is.close();
                    downloaded = true;
                }
                // A non-200 response leaves downloaded false and falls through to the delete
                // branch, so no empty or partial file can pass for a finished download. Failure
                // paths leave the map entry at true.
                if (downloaded) {
                    PushNotifier.pendingDownloads.put(message, false);
                    notifier.dispatch(message);
                }else{
                    File tem_file = new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk");
                    try {
                        tem_file.delete();
                    } catch (Exception e) {

                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                File tem_file = new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk");
                try {
                    tem_file.delete();
                } catch (Exception e1) {

                }
            } catch (IOException e) {
                e.printStackTrace();
                File tem_file = new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk");
                try {
                    tem_file.delete();
                } catch (Exception e1) {

                }
            }finally {
                try {
                    if (output != null) output.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                }
                // Runs after every path and closes both streams, again on the success path. Any
                // file left by a failed attempt is deleted here as well.
                if(downloaded == false){
                    File tem_file = new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk");
                    try {
                        tem_file.delete();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
