/*
 * Fetches an image from a URL on a new thread per call and hands the decoded bitmap to the main
 * thread, which alone may touch the view.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoaderUtil {
    /**
     * Loads the image at url off the main thread and sets it on imageView on the main thread.
     */
    public static void display(Context context, final ImageView imageView, final String url) {
        // A null view or an empty URL returns at once without starting a thread.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only be changed on the thread that owns them, so the bitmap is posted
                // to the main looper. The Handler is bound to that looper, so the worker thread
                // needs no looper of its own.
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                // A failed fetch is only printed; the view keeps whatever image it had.
                e.printStackTrace();
            }
        }).start();
    }
}
