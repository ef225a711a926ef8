/*
 * Builds a plain Dialog with a title, a text input and up to two buttons from a fixed layout. The
 * setters only store values on the builder and return it for chaining. create inflates a new
 * layout, and apply copies the stored title, button texts and click handlers onto its views; after
 * that the cancel, dismiss and key listeners are set on the dialog. The input view is captured
 * during create, so getEditText yields null until create has run, and afterwards it refers to the
 * input of the dialog created most recently.
 */
package com.daltenex.lionet.uikit.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltenex.lionet.uikit.R;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;

public class CECAlertDialogEditBuilder {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private CharSequence mTitle;
    /**
     * Set to true in the constructor, so a dialog is cancelable and closes on an outside touch
     * unless setCancelable(false) is called.
     */
    private boolean mCancelable;
    private CharSequence mPositiveButtonText;
    private CharSequence mNegativeButtonText;
    /**
     * Written by apply on each create rather than by a setter, and handed out to callers through
     * getEditText.
     */
    private EditText mEditText;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private DialogInterface.OnKeyListener mOnKeyListener;


    public CECAlertDialogEditBuilder(Context context) {
        this.mContext = context;
        this.mCancelable = true;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public Dialog create() {
        final Dialog dialog = new Dialog(mContext, R.style.Uikit_Dialog_AlertDialog);
        final View layout = mInflater.inflate(R.layout.uikit_widget_cec_alert_dialog_edit_layout, null);

        dialog.setContentView(layout);
        apply(dialog, layout);
        dialog.setCancelable(mCancelable);
        // Only the cancelable case turns on outside-touch cancelling; with false, nothing here
        // changes that setting.
        if (mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Set even when null, so a dialog built without these listeners simply has none.
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setOnDismissListener(mOnDismissListener);
        // Unlike the cancel and dismiss listeners, the key listener is only assigned when one was
        // given.
        if (mOnKeyListener != null) {
            dialog.setOnKeyListener(mOnKeyListener);
        }

        return dialog;
    }


    private void apply(final Dialog dialog, View layout) {

        mEditText = layout.findViewById(R.id.widget_cec_dialog_edit_input);
        TextView titleTv = layout.findViewById(R.id.widget_cec_dialog_edit_title);
        TextView positiveBtn = layout.findViewById(R.id.widget_cec_dialog_edit_positive_button);
        TextView negativeBtn = layout.findViewById(R.id.widget_cec_dialog_edit_negative_button);

        if (null != mTitle) {
            titleTv.setText(mTitle);
        }

        // A null text leaves the button with whatever the layout gives it and attaches no click
        // handler, so clicking that button does nothing.
        if (null != mPositiveButtonText) {
            positiveBtn.setText(mPositiveButtonText);
            positiveBtn.setOnClickListener(new CECDebounceOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The listener field is read at click time, so a listener passed to
                    // setPositiveButton after create still gets the click, while a text passed
                    // then is not shown, because texts are only copied here. Nothing here
                    // dismisses the dialog, so closing it is up to the listener.
                    if (null == mPositiveButtonListener) {
                        return;
                    }
                    mPositiveButtonListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                }
            });
        }

        if (null != mNegativeButtonText) {
            negativeBtn.setText(mNegativeButtonText);
            negativeBtn.setOnClickListener(new CECDebounceOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (null == mNegativeButtonListener) {
                        return;
                    }
                    // The dialog passed on is the one create built, together with the negative
                    // button constant, as the DialogInterface.OnClickListener contract expects.
                    mNegativeButtonListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                }
            });
        }
    }


    public CECAlertDialogEditBuilder setTitle(int resId) {
        // The string resource is resolved immediately through the context, so an unknown id throws
        // here rather than in create.
        mTitle = mContext.getText(resId);
        return this;
    }

    public CECAlertDialogEditBuilder setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public CECAlertDialogEditBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }


    public CECAlertDialogEditBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
        return this;
    }

    public CECAlertDialogEditBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        mPositiveButtonText = mContext.getText(textId);
        mPositiveButtonListener = listener;
        return this;
    }

    public CECAlertDialogEditBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        mNegativeButtonText = mContext.getText(textId);
        mNegativeButtonListener = listener;
        return this;
    }

    public CECAlertDialogEditBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
        return this;
    }

    public CECAlertDialogEditBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
        return this;
    }

    public CECAlertDialogEditBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
        return this;
    }

    public CECAlertDialogEditBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.mOnKeyListener = onKeyListener;
        return this;
    }

    /**
     * Returns null before the first create; read the typed text from it once the user confirms,
     * for example inside the positive button listener.
     */
    public EditText getEditText() {
        return mEditText;
    }

}
