/*
 * Builds a Dialog that shows a title, a progress bar and one button, then lets the caller update
 * those views while the dialog is open. The setters store the title, button text, listener and
 * cancel settings for create. create inflates the layout, and through apply it keeps the title,
 * button and progress bar views in fields. setProgress and the button methods write straight to
 * those saved views, so they need create to have run first, and they act on the dialog created
 * last.
 */
package com.daltenex.lionet.uikit.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltenex.lionet.uikit.R;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;

public class CECAlertDialogProgressbarBuilder {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private boolean mCancelable;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * These three view fields stay null until apply runs, and the update methods below rely on
     * them.
     */
    private TextView tv_title;
    private Button negative_button;
    private ProgressBar mProgressBar;
    private CharSequence mTitle,mNegativeButtonText;
    private DialogInterface.OnClickListener mNegativeButtonListener;

    public CECAlertDialogProgressbarBuilder(Context context) {
        this.mContext = context;
        this.mCancelable = true;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public Dialog create() {
        Dialog dialog = new Dialog(mContext, R.style.Uikit_Dialog_AlertDialog);
        View layout = mInflater.inflate(R.layout.uikit_widget_cec_alert_dialog_progressbar_layout, null);
        dialog.setContentView(layout);

        apply(dialog,layout);

        // The dialog is cancelable by default, and when it is, a touch outside the dialog also
        // cancels it.
        dialog.setCancelable(mCancelable);
        if (mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setOnDismissListener(mOnDismissListener);

        return dialog;
    }

    private void apply(final Dialog dialog,View layout) {
        tv_title = layout.findViewById(R.id.widget_cec_dialog_edit_title);
        negative_button = layout.findViewById(R.id.widget_cec_dialog_neutral_button);
        mProgressBar=layout.findViewById(R.id.widget_cec_dialog_progressbar);
        if (null != mTitle) {
            tv_title.setText(mTitle);
        }

        // With no text set, the button gets no click handler, though the text and clickability
        // methods can still change it later.
        if (null != mNegativeButtonText) {
            negative_button.setText(mNegativeButtonText);
            negative_button.setOnClickListener(new CECDebounceOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The listener is read at click time, so one passed through setNegativeButton
                    // after create is still called. Nothing here dismisses the dialog.
                    if (null == mNegativeButtonListener) {
                        return;
                    }
                    mNegativeButtonListener.onClick(dialog,Dialog.BUTTON_NEGATIVE);
                }
            });
        }

    }

    public CECAlertDialogProgressbarBuilder setTitle(int resId) {
        mTitle = mContext.getText(resId);
        return this;
    }

    public CECAlertDialogProgressbarBuilder setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public CECAlertDialogProgressbarBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public CECAlertDialogProgressbarBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        mNegativeButtonText= mContext.getText(textId);
        mNegativeButtonListener = listener;
        return this;
    }

    public CECAlertDialogProgressbarBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mNegativeButtonText= text;
        mNegativeButtonListener = listener;
        return this;
    }

    public CECAlertDialogProgressbarBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
        return this;
    }

    public CECAlertDialogProgressbarBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
        return this;
    }
    /**
     * Replaces the title with the given text, so the title doubles as a status line; current goes
     * to ProgressBar.setProgress, which keeps it within the bar's range, so 50 on a bar with a
     * maximum of 100 shows half.
     */
    public void setProgress(int current,String text){
        tv_title.setText(text);
        mProgressBar.setProgress(current);
    }
    /**
     * Only the click state changes; the handler set in apply stays attached and works again once
     * clickable is true.
     */
    public void setNegativeButtonClickable(boolean clickable){
        negative_button.setClickable(clickable);
    }
    public void setNegativeButtonText(CharSequence charSequence){
        negative_button.setText(charSequence);
    }
    /**
     * Takes a string resource id, which TextView.setText resolves.
     */
    public void setNegativeButtonText(int res){
        negative_button.setText(res);
    }
}
