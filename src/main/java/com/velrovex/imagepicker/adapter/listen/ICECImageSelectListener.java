/*
 * CECImagePickerAdapter calls this on each tap before it changes its own count, and it discards
 * the returned int.
 */
package com.velrovex.imagepicker.adapter.listen;

import com.velrovex.imagepicker.bean.CECImagePickerBean;

/**
 * Told when the user selects or deselects an image of the grid. Returns the new selection count
 * on select, the removed image's 0-based selection index on deselect.
 */
public interface ICECImageSelectListener {
    int onImageSelected(CECImagePickerBean image, boolean isSelected);
}
