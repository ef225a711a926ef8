/*
 * Collects options in insertion order and skips null ones; build refuses an empty list, then hands
 * this same list to the option dialog.
 */
package com.daltenex.lionet.uikit.core.dialog.option;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CECOptionDialogBuilder {
    /**
     * Package-private so that newInstance can read it directly.
     */
    List<CECOptionBean> options = new ArrayList<>();

    public CECOptionDialogBuilder addOption(CECOptionBean bean) {
        if (bean == null) return this;
        options.add(bean);
        return this;
    }

    public DialogFragment build() {
        if (options.isEmpty()) {
            throw new IllegalArgumentException("options should not be empty");
        }
        return CECOptionDialog.newInstance(this);
    }
}
