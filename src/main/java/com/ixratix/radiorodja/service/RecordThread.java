/*
 * The service calls start, may call finish later from any thread, and receives exactly one empty
 * message on stopHandler when run ends. running is volatile so the loop sees finish, but the flag
 * is checked only between reads, so a read in progress completes first.
 */
package com.ixratix.radiorodja.service;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies the bytes of the stream into the file until finish is called or the stream ends, then
 * tells the stop handler, however the copy ended.
 */
class RecordThread extends Thread {

    final String url;
    final File file;
    final Handler stopHandler;
    volatile boolean running = true;

    RecordThread(String url, File file, Handler stopHandler) {
        this.url = url;
        this.file = file;
        this.stopHandler = stopHandler;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            // Each pass writes only the count bytes actually read, which can be fewer than 8192.
            byte[] buffer = new byte[8192];
            int count;
            while (running && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This send sits outside the try, so a failed connect, read or write still reports the
        // stop.
        stopHandler.sendEmptyMessage(0);
    }

    void finish() {
        running = false;
    }

}
