/*
 * An activity that only runs the platform's onCreate and sets up no view or state of its own.
 */
package com.daltenex.lionet.uikit.image.preview;

import android.app.Activity;
import android.os.Bundle;

public class CECImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
