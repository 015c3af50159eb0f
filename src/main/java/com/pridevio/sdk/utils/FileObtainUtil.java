/*
 * Reads a whole packaged asset into memory and decodes it as UTF-8 text.
 */
package com.pridevio.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileObtainUtil {
    /**
     * The text of the asset, read as UTF-8; "" when it cannot be read.
     */
    public static String getAssetConfigs(Context context, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream on success and on failure. A missing asset makes
        // open throw IOException, which also ends in the empty string.
        try (InputStream in = context.getAssets().open(name)) {
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at end of stream. Bytes pile up in out, so memory use grows with the
            // asset's size.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
