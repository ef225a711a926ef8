/*
 * Shows a list of options as full-width, single-line buttons inside a centred dialog fragment.
 * newInstance hands over the list from the builder, and it is read when the dialog is created.
 * There apply adds one TextView per option, each wired to that option's own listener. Window size
 * and gravity are set in onCreateDialog and again in onStart. A dismiss is also passed on to the
 * hosting activity when it implements DialogInterface.OnDismissListener, and show also reports the
 * fragment to VdsAgent.
 */
package com.daltenex.lionet.uikit.core.dialog.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltenex.lionet.uikit.R;
import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CECOptionDialog extends DialogFragment {

    /**
     * Null for any instance not made by newInstance, which onCreate treats as a recreated
     * fragment.
     */
    private List<CECOptionBean> mList = null;


    static CECOptionDialog newInstance(CECOptionDialogBuilder builder) {
        CECOptionDialog dialog = new CECOptionDialog();
        // The builder's list object itself is stored, not a copy, so options added to the builder
        // before the dialog is created also appear.
        dialog.mList = builder.options;
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Recreated by the system (rotation, restored process): the options and their listeners
        // are gone, so the dialog is closed instead of shown empty.
        if (mList == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Runs on every start, after the dialog exists, so the full width and centring still hold
        // when the window is shown again.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity can not be null");
        }

        Dialog dialog = new Dialog(activity, R.style.Uikit_Dialog_AlertDialog);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.uikit_dialog_option_layout, null);
        dialog.setContentView(layout);
        apply(layout);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            final View decorView = window.getDecorView();
            // 60 dp on each side of the decor view is 120 px left and right at density 2.0, so the
            // options fill the width minus those margins.
            int padding = (int) dp2px(getContext(), 60);
            decorView.setPadding(padding, 0, padding, 0);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void apply(View layout) {
        // Returns before the container lookup and leaves it empty; the builder refuses an empty
        // list at build, so this happens only if the list was emptied afterwards.
        if (mList.isEmpty()) return;
        FlexboxLayout fbl_option_dialog_layout = layout.findViewById(R.id.fbl_option_dialog_layout);
        for (CECOptionBean bean : mList) {
            fbl_option_dialog_layout.addView(generateOptionView(bean));
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity act = getActivity();
        // Forwarded after the fragment's own dismiss handling, with the same dialog interface
        // object.
        if (act instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) act).onDismiss(dialog);
        }
    }

    private TextView generateOptionView(CECOptionBean bean) {
        TextView view = new TextView(getContext());
        // Each option is full width and 40 dp tall, 80 px at density 2.0, and a long label is cut
        // to one line ending in an ellipsis.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) dp2px(getContext(), 40)));
        view.setText(bean.getText());
        view.setOnClickListener(bean.getCecDebounceOnClickListener());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        view.setMaxLines(1);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(getResources().getColor(R.color.color_cec_black_282828));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.uikit_selector_cec_semi_button_white_stroke);
        return view;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    private float dp2px(Context context, float dipValue) {
        if (context == null) {
            return -126f;
        }
        // Scales by the display density, so 40 dp at density 3.0 gives 120.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
