/*
 * A confirm dialog built by chaining setters on an instance from newInstance. Each setter stores a
 * value in a private field and returns the same dialog, and convertView later reads all of those
 * fields to fill the layout uikit_common_dialog. The title, the cancel button and the exit button
 * are shown or hidden from the stored flags and strings, and every shown button runs its stored
 * callback and then dismisses the dialog. Because the fields are read only inside convertView,
 * setters called after it has run do not change views it already bound.
 */
package com.daltenex.lionet.uikit.dialog

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.daltenex.lionet.uikit.R
import com.daltenex.lionet.uikit.dialog.basedialog.BaseDialog
import com.daltenex.lionet.uikit.dialog.basedialog.DialogViewHolder

/**
 * 通用对话框
 */
class CommonDialog : BaseDialog() {

    /**
     * Defaults to false, so the exit-app button stays hidden unless isShowExit(true) is called.
     */
    private var isShowExit = false

    companion object {
        fun newInstance() = CommonDialog()
    }

    /**
     * Callbacks default to empty lambdas, so a button with no listener set still just dismisses
     * the dialog.
     */
    private var confirmListener: () -> Unit = {}
    private var cancelListener: () -> Unit = {}

    private var exitAppListener: () -> Unit = {}

    /**
     * May be null; a null content is still passed to setText but then skips the movement-method
     * choice in convertView.
     */
    private var content: CharSequence? = ""

    /**
     * The cancel button is shown by default, unlike the exit button.
     */
    private var isShowCancel = true

    /**
     * An empty string means keep the button text from the layout, because convertView only
     * overwrites the text when it is non-empty.
     */
    private var confirmText: String = ""
    private var cancelText: String = ""

    /**
     * An empty title hides the title view entirely instead of leaving a blank line.
     */
    private var title: String = ""

    override fun setUpLayoutId(): Int {
        return R.layout.uikit_common_dialog
    }

    override fun convertView(holder: DialogViewHolder, dialog: BaseDialog) {
        setMargin(40)
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        holder.setOnClickListener(R.id.dialog_confirm_btn, View.OnClickListener {
            confirmListener.invoke()
            dismiss()
        })

        val titleView = holder.getView<TextView>(R.id.dialog_title_text)
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }

        if (!TextUtils.isEmpty(confirmText)) {
            holder.getView<TextView>(R.id.dialog_confirm_btn).text = confirmText
        }

        if (isShowCancel) {
            holder.getView<TextView>(R.id.dialog_cancel_btn).visibility = View.VISIBLE
            // The click listener is attached only in this branch, so a hidden cancel button never
            // gets one.
            holder.setOnClickListener(R.id.dialog_cancel_btn, View.OnClickListener {
                cancelListener.invoke()
                dismiss()
            })
            if (!TextUtils.isEmpty(cancelText)) {
                holder.getView<TextView>(R.id.dialog_cancel_btn).text = cancelText
            }
        } else {
            holder.getView<TextView>(R.id.dialog_cancel_btn).visibility = View.GONE
        }

        if (isShowExit){
            holder.getView<TextView>(R.id.tvExitApp).visibility = View.VISIBLE
            holder.setOnClickListener(R.id.tvExitApp, View.OnClickListener {
                exitAppListener.invoke()
                dismiss()
            })
        }else{
            holder.getView<TextView>(R.id.tvExitApp).visibility = View.GONE
        }

        holder.setText(R.id.dialog_content_text, content)
        content?.let {
            //内容包含“隐私”时使用 LinkMovementMethod，使其中的链接可以点击
            if(it.contains("隐私")){
                holder.setMovementMethod(R.id.dialog_content_text,LinkMovementMethod.getInstance())
            }else{
                // Any other text uses ScrollingMovementMethod, so long content can scroll inside
                // the text view.
                holder.setMovementMethod(R.id.dialog_content_text,ScrollingMovementMethod.getInstance())
            }

        }

    }

    /**
     * Takes any CharSequence, so styled text with spans can be passed, not only plain strings.
     */
    fun setContent(mContent: CharSequence?): CommonDialog {
        content = mContent
        return this
    }

    fun isShowCancel(isShow: Boolean): CommonDialog {
        isShowCancel = isShow
        return this
    }

    fun isShowExit(isShow: Boolean): CommonDialog {
        isShowExit = isShow
        return this
    }

    fun setOnConfirmListener(mConfirmListener: () -> Unit): CommonDialog {
        confirmListener = mConfirmListener
        return this
    }

    fun setOnCancelListener(mCancelListener: () -> Unit): CommonDialog {
        cancelListener = mCancelListener
        return this
    }

    fun setOnExitAppListener(mExitListener: () -> Unit): CommonDialog {
        exitAppListener = mExitListener
        return this
    }

    fun setTitle(title: String): CommonDialog {
        this.title = title
        return this
    }

    fun setConfirmText(confirm: String): CommonDialog {
        this.confirmText = confirm
        return this
    }

    fun setCancelText(cancel: String): CommonDialog {
        this.cancelText = cancel
        return this
    }
}
