/*
 * A top bar with a back control and an OK button, inflated from its own layout. The caller
 * supplies click handling as debounced listeners. The OK button's text and background follow the
 * selected image count passed to setImagePickerOkState.
 */
package com.velrovex.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.velrovex.imagepicker.R;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;

public class CECImagePickerTopBar extends RelativeLayout {

    private AppCompatTextView mTopBarBack;
    private AppCompatButton mTopBarOk;

    public CECImagePickerTopBar(@NonNull Context context) {
        super(context);
        inflateContentViewWithContext(context);
    }

    public CECImagePickerTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContentViewWithContext(context);
    }

    public CECImagePickerTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentViewWithContext(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Filled only when the framework calls onFinishInflate after an XML inflation; the setters
        // below dereference these fields.
        mTopBarBack = findViewById(R.id.image_picker_top_bar_back);
        mTopBarOk = findViewById(R.id.image_picker_top_bar_ok);
    }

    public void setImagePickerReturnListener(CECDebounceOnClickListener clickListener) {
        mTopBarBack.setOnClickListener(clickListener);
    }

    public void setImagePickerOkListener(CECDebounceOnClickListener clickListener) {
        mTopBarOk.setOnClickListener(clickListener);
    }

    /**
     * A count of zero or less shows the plain OK text on a grey background. Any positive count is
     * formatted into the imagepicker_ok_number string on a red background, so a count of 3 passes
     * 3 as its single format argument.
     */
    public void setImagePickerOkState(int enAbleImageCount) {

        if(enAbleImageCount <= 0) {

            mTopBarOk.setText(R.string.imagepicker_ok);
            mTopBarOk.setBackgroundResource(R.drawable.imagepicker_image_picker_button_ok_grey_bg);

        } else {

            // String.format here uses the default locale.
            String enableImageString = String.format(getContext().getString(R.string.imagepicker_ok_number), enAbleImageCount);

            mTopBarOk.setText(enableImageString);
            mTopBarOk.setBackgroundResource(R.drawable.imagepicker_image_picker_button_ok_red_bg);
        }

    }

    private void inflateContentViewWithContext(Context context) {

        if(context == null) {
            // Thrown before View.inflate, which cannot inflate without a context.
            throw new NullPointerException("context is null within CECImagePickerBar");
        }

        View.inflate(context, R.layout.imagepicker_widget_top_bar, this);
    }
}
