/*
 * Pairs the label shown for one option with the click listener that the option dialog attaches to
 * that option's view; both can be replaced until the dialog builds its views.
 */
package com.daltenex.lionet.uikit.core.dialog.option;

import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;

public class CECOptionBean {

    private String text;
    /**
     * Passed unchanged to View.setOnClickListener, so a null listener leaves the option without a
     * click handler.
     */
    private CECDebounceOnClickListener cecDebounceOnClickListener;

    public CECOptionBean(String text, CECDebounceOnClickListener cecDebounceOnClickListener) {
        this.text = text;
        this.cecDebounceOnClickListener = cecDebounceOnClickListener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CECDebounceOnClickListener getCecDebounceOnClickListener() {
        return cecDebounceOnClickListener;
    }

    public void setCecDebounceOnClickListener(CECDebounceOnClickListener cecDebounceOnClickListener) {
        this.cecDebounceOnClickListener = cecDebounceOnClickListener;
    }

}
