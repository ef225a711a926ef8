/*
 * Stands in for uCrop's cropping screen (com.github.yalantis:ucrop, JitPack only). Plain stand-in:
 * it draws no crop UI; it copies the input image to the output uri uncropped and answers RESULT_OK
 * with the whole image as the crop rectangle, or RESULT_CANCELED when the image can't be read.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = new FileOutputStream(output.getPath())) {
            byte[] buf = new byte[8192];
            // Copies the bytes unchanged, so the output keeps the input's format, unlike uCrop,
            // which re-encodes with the compression format and quality set in Options.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(output.getPath(), bounds);
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, 0)
                    .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, 0)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, bounds.outWidth)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, bounds.outHeight));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
