/*
 * An EditText that strips every character except digits and letters other than I, O and Q,
 * upper-cases what remains, and caps the length at maxLength. Both filters are installed only in
 * onFinishInflate, which runs after XML inflation. setMaxLength therefore affects the length
 * filter only if it is called before that point. setSelection clamps its index to the current text
 * length.
 */
package com.daltenex.lionet.uikit.text;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;

public class CECNotBlankEditText extends CECCustomAppCompatEditText {

    private int maxLength = 17;

    public CECNotBlankEditText(Context context) {
        super(context);
    }

    public CECNotBlankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CECNotBlankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Filters run in array order, so the length cap applies to the already cleaned,
        // upper-cased text.
        setFilters(new InputFilter[]{new KeyListener(), new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void setSelection(int index) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // An index past the end is clamped, for example 20 with 17 characters becomes 17.
        super.setSelection(index > editable.length() ? editable.length() : index);
    }

    public void setMaxLength(int maxLength) {
        // Only stores the value. The filter array reads it in onFinishInflate.
        this.maxLength = maxLength;
    }

    // Drops every character except letters (no I, O, Q) and digits, and upper-cases the rest.
    private class KeyListener extends NumberKeyListener {

        @Override
        protected char[] getAcceptedChars() {
            // Characters the key listener accepts for hardware key input, matching the regex
            // below.
            return "ABCDEFGHJKLMNPRSTUVWXYZabcdefghjklmnprstuvwxyz0123456789".toCharArray();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source != null) {
                // Removes every disallowed character from the source and upper-cases the rest, so
                // "ab-1o" becomes "AB1". The returned text replaces the typed range, and spans are
                // not kept.
                return source.toString().replaceAll("[^ABCDEFGHJKLMNPRSTUVWXYZabcdefghjklmnprstuvwxyz0123456789]", "").toUpperCase();
            }
            return super.filter(null, start, end, dest, dstart, dend);
        }

        @Override
        public int getInputType() {
            // Reports plain text input, so the soft keyboard offers letters rather than a number
            // pad.
            return InputType.TYPE_CLASS_TEXT;
        }
    }
}
