/*
 * Copies the content behind an Android Uri into the app's external files directory and returns the
 * copy's absolute path. The copy is named after the last segment of the Uri path.
 */
package com.daltenex.lionet.reactnative.module.aliyunoss.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils  {

    public static void copy(Context context, Uri src, File dst) {
        try {
            InputStream in = context.getContentResolver().openInputStream(src);
            // If the resolver yields no stream, the destination is left untouched.
            if (null == in) {
                return;
            }
            OutputStream out = new FileOutputStream(dst);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            try {
                // Reads 1024-byte chunks until read signals end of stream. I/O errors are printed,
                // not rethrown.
                while ((len = in.read(buf, 0, buf.length)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = uri.getPath();
        // Keeps the text after the last slash, so /docs/photo.jpg gives photo.jpg. A path with a
        // trailing slash gives an empty name.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    public static String getFilePathFromURI(Context context, Uri uri) {
        String fileName = getFileName(uri);

        // A null or empty name returns null with no copy. A file with the same name is
        // overwritten.
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + fileName);
            FileUtils.copy(context, uri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }
}
