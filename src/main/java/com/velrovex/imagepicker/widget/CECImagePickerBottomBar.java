/*
 * A bottom bar that inflates its own layout into itself and exposes a folder name label, its icon
 * and a preview button. Callers attach debounced click listeners and set the folder text, and
 * every setter relies on the child views found in onFinishInflate.
 */
package com.velrovex.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velrovex.imagepicker.R;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;

public class CECImagePickerBottomBar extends FrameLayout {

    private AppCompatTextView mImagePickerFolder;
    private AppCompatImageView mImagePickerFolderIcon;

    private AppCompatTextView mImagePickerPreView;

    public CECImagePickerBottomBar(@NonNull Context context) {
        super(context);
        // Every constructor inflates the same layout, so the children exist however the bar is
        // created.
        inflateContentViewWithContext(context);
    }

    public CECImagePickerBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContentViewWithContext(context);
    }

    public CECImagePickerBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentViewWithContext(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The framework calls onFinishInflate only after inflating this bar from XML; these
        // lookups fill the fields that every setter below dereferences.
        mImagePickerFolder = findViewById(R.id.image_picker_bottom_bar_folder);
        mImagePickerFolderIcon = findViewById(R.id.image_picker_bottom_bar_folder_icon);

        mImagePickerPreView = findViewById(R.id.image_picker_bottom_bar_preview);
    }

    /**
     * The label and its icon share one listener, so a tap on either one runs the same folder
     * action.
     */
    public void setImagePickerFolderListen(CECDebounceOnClickListener clickListener) {
        mImagePickerFolder.setOnClickListener(clickListener);
        mImagePickerFolderIcon.setOnClickListener(clickListener);
    }

    public void setImagePickerPreViewListen(CECDebounceOnClickListener clickListener) {
        mImagePickerPreView.setOnClickListener(clickListener);
    }

    public void setImagePickerFolderName(String folderName) {
        mImagePickerFolder.setText(folderName);
    }

    private void inflateContentViewWithContext(Context context) {

        if(context == null) {
            // Checked here because View.inflate needs the context to obtain a layout inflater.
            throw new NullPointerException("context is null within CECImagePickerBottomBar");
        }

        View.inflate(context, R.layout.imagepicker_widget_bottom_bar, this);
    }
}
