/*
 * Collects picker settings and listeners through chained setters and turns them into a
 * bottom-aligned, full-width dialog in create(). create() inflates the layout, pushes the stored
 * range, date and title into a DatePickerView, and wires the close and OK buttons so each
 * dismisses the dialog and then calls its listener. The getters read from the view made by the
 * latest create() and return 0 before that. Setter calls made after create() do not reach a dialog
 * that already exists.
 */
package com.daltenex.lionet.reactnative.module.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.daltenex.lionet.react_native.R;
import com.daltenex.lionet.reactnative.module.datepicker.listener.OnDateChangeListener;
import com.daltenex.lionet.reactnative.module.datepicker.widget.DatePickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class DatePickerDialogBuilder {
  private final LayoutInflater mInflater;
  private final Context mContext;
  private boolean mCancelable;
  private boolean mCanceledOnTouchOutside;
  private CharSequence mTitle;
  private OnDateChangeListener mDateChangeListener;
  private View.OnClickListener mSelectClickListener;
  private View.OnClickListener mCloseClickListener;

  private DatePickerView datePickerView;
  /**
   * Without setYears the end year stays 0, and without set() the date stays 0/0/0.
   */
  private int startYear = 1999;
  private int endYear;
  private int year;
  private int month;
  private int day;

  public DatePickerDialogBuilder(Context context) {
    mContext = context;
    // Defaults let back presses and outside taps cancel the dialog, which fires its
    // OnCancelListener.
    mCancelable = true;
    mCanceledOnTouchOutside = true;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public Dialog create() {
    final Dialog dialog = new Dialog(mContext, R.style.Uikit_Dialog_AlertDialog);
    View view = mInflater.inflate(R.layout.dialog_date_picker, null);
    dialog.setContentView(view);
    // Runs before the window setup, and it assigns the datePickerView that the getters read.
    apply(dialog, view);

    final Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // Width matches the screen, height follows the content, and gravity pins the dialog to the
      // bottom edge.
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
      window.setWindowAnimations(R.style.DialogAnimation);
      window.setGravity(Gravity.BOTTOM);
    }
    dialog.setCancelable(mCancelable);
    dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    return dialog;
  }

  private void apply(Dialog dialog, View view) {
    datePickerView = view.findViewById(R.id.date_picker_view);
    // Range, date and title go in before apply(), in that order.
    datePickerView.setYears(startYear, endYear);
    datePickerView.set(year, month, day);
    datePickerView.setTitle(mTitle);
    datePickerView.apply();

    AppCompatImageView imageView = view.findViewById(R.id.date_picker_close);
    AppCompatButton button = view.findViewById(R.id.date_picker_ok);
    imageView.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // dismiss() does not fire the OnCancelListener, so a close click reaches only
      // mCloseClickListener.
      dialog.dismiss();
      if (mCloseClickListener != null) {
        mCloseClickListener.onClick(v);
      }
    });
    button.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // The listener runs after dismissal but still reads the picked values, since datePickerView
      // stays referenced.
      dialog.dismiss();
      if (mSelectClickListener != null) {
        mSelectClickListener.onClick(v);
      }
    });
    // When no listener was given, the view keeps whatever date-change handling it already has.
    if (mDateChangeListener != null) {
      datePickerView.setOnDateChangeListener(mDateChangeListener);
    }
  }

  public DatePickerDialogBuilder setTitle(int titleId) {
    // Resolves a string resource through the context, so a styled CharSequence is kept.
    mTitle = mContext.getText(titleId);
    return this;
  }

  public DatePickerDialogBuilder setTitle(CharSequence title) {
    mTitle = title;
    return this;
  }

  public DatePickerDialogBuilder setCancelable(boolean cancelable) {
    mCancelable = cancelable;
    return this;
  }

  public DatePickerDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    mCanceledOnTouchOutside = canceledOnTouchOutside;
    return this;
  }

  public DatePickerDialogBuilder setYears(int startYear, int endYear) {
    this.startYear = startYear;
    this.endYear = endYear;
    return this;
  }

  public DatePickerDialogBuilder set(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
    return this;
  }

  public DatePickerDialogBuilder setOnCloseClickListener(final View.OnClickListener listener) {
    this.mCloseClickListener = listener;
    return this;
  }

  public DatePickerDialogBuilder setOnSelectClickListener(final View.OnClickListener listener) {
    this.mSelectClickListener = listener;
    return this;
  }

  public DatePickerDialogBuilder setOnDateChangeListener(OnDateChangeListener listener) {
    this.mDateChangeListener = listener;
    return this;
  }

  public int getYear() {
    // Returns 0 until create() has inflated a view.
    return datePickerView == null ? 0 : datePickerView.getYear();
  }

  public int getMonth() {
    return datePickerView == null ? 0 : datePickerView.getMonth();
  }

  public int getDay() {
    return datePickerView == null ? 0 : datePickerView.getDay();
  }
}
