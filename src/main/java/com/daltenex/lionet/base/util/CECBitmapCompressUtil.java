/*
 * Downscales an image, read from a file path or a byte array, and writes it to an output path as
 * PNG, JPEG or WEBP, returning that path or null. Both methods first decode only the bounds to
 * choose a sample size from the larger width or height ratio to the requested size. They then
 * decode in RGB_565, with an optional rotation for the byte version, and compress using a 0..1
 * quality scaled to 0..100. The bitmap is recycled after the write, and write failures are logged
 * and turned into null.
 */
package com.daltenex.lionet.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CECBitmapCompressUtil {

    public static final String TAG = "CECBitmapCompressUtil";

    private CECBitmapCompressUtil() {

    }

    /**
     * 判断图片的宽高比，获取图片压缩倍数
     */
    public static String compressBitmapFile(String filePath, String outPath, String bitmapType,
                                            int reqWidth, int reqHeight, float quality) {
        File file = new File(filePath);
        // A missing source file returns null before any decoding.
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only pass: decodeFile fills outWidth and outHeight without allocating
        // pixels, so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;
        // The larger shrink ratio wins so that both sides fit the request; for example, a
        // 4000x3000 source with 1000x1000 requested gives 4.0 against 3.0, so 4.0.
        float diff = srcWidth / (float) reqWidth > srcHeight / (float) reqHeight ? srcWidth / (float) reqWidth : srcHeight / (float) reqHeight;
        // Ratios below 1 are clamped to 1, so a smaller image is never enlarged.
        diff = diff > 1.0f ? diff : 1.0f;
        options.inJustDecodeBounds = false;
        // Floor drops the fraction, so 2.7 becomes 2; Android rounds inSampleSize down to a power
        // of two, so a value of 3 decodes like 2.
        options.inSampleSize = (int) Math.floor((double) diff);
        // RGB_565 uses two bytes per pixel and drops alpha, so any transparency in the source is
        // lost in the output.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null decode, from unreadable or unsupported data, ends with null.
        if (bitmap == null) {
            return null;
        }
        // The format is PNG unless the type is "JPG"/"JPEG" or "WEBP", compared case-insensitively.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if ("JPG".equalsIgnoreCase(bitmapType) || "JPEG".equalsIgnoreCase(bitmapType)) {
            format = Bitmap.CompressFormat.JPEG;
        } else if ("WEBP".equalsIgnoreCase(bitmapType)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        try (FileOutputStream fos = new FileOutputStream(new File(outPath))) {
            // Quality 0.8 becomes 80; the int cast truncates, so 0.999 becomes 99.
            bitmap.compress(format, (int) (quality * 100.0f), fos);
            fos.flush();
            // Recycling frees the pixel memory, so the bitmap must not be used after this line.
            bitmap.recycle();
            return outPath;
        } catch (IOException | IllegalArgumentException e) {
            // Write failures, including a bad output path or an IllegalArgumentException, are
            // logged with the message only and fall through to null.
            com.tencent.mars.xlog.Log.i(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * byte image data
     */
    public static String compressBitmapFile(byte[] bitmapData, String outputPath,
                                            String bitmapType, int maxWidth, int maxHeight,
                                            float compressRate, int degrees) {
        // A null array returns null before any decoding.
        if (bitmapData == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This is the same bounds-only pass as in the file overload, filling outWidth and
        // outHeight.
        BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
        options.inJustDecodeBounds = false;
        // The sample size shrinks by the larger of the two ratios to the max size, as for a file.
        options.inSampleSize = (int) Math.max(1.0f, Math.max(options.outWidth / (float) maxWidth, options.outHeight / (float) maxHeight));
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
        if (bitmap == null) {
            return null;
        }
        // A nonzero angle makes a rotated copy through a Matrix; for 90 or 270 degrees the width
        // and height of the result swap.
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if ("JPG".equalsIgnoreCase(bitmapType) || "JPEG".equalsIgnoreCase(bitmapType)) {
            format = Bitmap.CompressFormat.JPEG;
        } else if ("WEBP".equalsIgnoreCase(bitmapType)) {
            format = Bitmap.CompressFormat.WEBP;
        }

        try (FileOutputStream fos = new FileOutputStream(new File(outputPath))) {
            // compressRate is a 0..1 fraction, as quality is for a file. PNG ignores it.
            bitmap.compress(format, (int) (compressRate * 100.0f), fos);
            fos.flush();
            // Here the recycled bitmap is the one that was written, which is the rotated copy when
            // degrees was nonzero.
            bitmap.recycle();
            return outputPath;
        } catch (IOException | IllegalArgumentException e) {
            com.tencent.mars.xlog.Log.i(TAG, e.getMessage());
        }
        return null;
    }
}
