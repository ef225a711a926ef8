/*
 * Exposes a date picker to React Native: the JS side first stores a title and optional min, max
 * and initial dates, given as "yyyy-MM-dd HH:mm:ss" strings, and then calls show(). show() turns
 * those fields into a year range and an initial selection, builds a bottom dialog through
 * DatePickerDialogBuilder and settles the promise with the chosen date in the same format, or with
 * "" on close or cancel. The fields live on the module instance, so they carry over from one
 * show() to the next. hide() cancels the open dialog.
 */
package com.daltenex.lionet.reactnative.module.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.daltenex.lionet.base.util.CECNumberFormatHelper;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.annotation.Nonnull;

public class CECDatePickerModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "ECDatePicker";
  private Dialog mDialog;
  /**
   * Epoch millis, where 0 means unset, so show() falls back to its defaults.
   */
  private long maxDate = 0;
  private long minDate = 0;
  private long value = 0;
  private String title = "";

  /**
   * Parses and formats in the device's default time zone; a string that fails to parse leaves the
   * earlier field value in place.
   */
  private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public CECDatePickerModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void setMaxDate(String maxDate) {
    try {
      this.maxDate = mSimpleDateFormat.parse(maxDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void setMinDate(String minDate) {
    try {
      this.minDate = mSimpleDateFormat.parse(minDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void setValue(String value) {
    // This numeric reading survives only when the date parse below fails, because a successful
    // parse overwrites it.
    this.value = CECNumberFormatHelper.longValueOf(value);
    try {
      this.value = mSimpleDateFormat.parse(value).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void setTitle(String title) {
    this.title = title;
  }

  @ReactMethod
  public void show(final Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      // With no current activity the call returns and never touches the promise.
      return;
    }
    DatePickerDialogBuilder builder = new DatePickerDialogBuilder(activity);
    builder.setTitle(title);
    Calendar calendar = Calendar.getInstance();
    // By default the years run from 1999 to the current year, and today is the initial selection.
    int startYear = 1999;
    int endYear = calendar.get(Calendar.YEAR);
    // The builder takes 1-based months, so Calendar.MARCH (2) is passed as 3.
    builder.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    // Only the year of minDate and maxDate is used, and each one moves the shared calendar that
    // the select handler later reuses.
    if (minDate != 0) {
      calendar.setTimeInMillis(minDate);
      startYear = calendar.get(Calendar.YEAR);
    }
    if (maxDate != 0) {
      calendar.setTimeInMillis(maxDate);
      endYear = calendar.get(Calendar.YEAR);
    }
    builder.setYears(startYear, endYear);
    if (value != 0) {
      calendar.setTimeInMillis(value);
      builder.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
    builder.setOnSelectClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int pickerYear = builder.getYear();
        // Converts back to Calendar's 0-based month. calendar.set(y, m, d) keeps the time of day
        // the calendar last held: value if set, else maxDate, else minDate, else the moment show()
        // ran.
        int pickerMonth = builder.getMonth() - 1;
        int pickerDay = builder.getDay();
        calendar.set(pickerYear, pickerMonth, pickerDay);
        // DateFormat.format accepts a Number as millis, so the long is formatted directly.
        promise.resolve(mSimpleDateFormat.format(calendar.getTimeInMillis()));
      }
    });
    builder.setOnCloseClickListener(new CECDebounceOnClickListener() {
      @Override
      public void doClick(View v) {
        promise.resolve("");
      }
    });
    // Kept so hide() can cancel it. Back, a touch outside and hide() resolve like the close button.
    mDialog = builder.create();
    mDialog.setOnCancelListener(dialog -> promise.resolve(""));
    mDialog.show();
    VdsAgent.showDialog(mDialog);
  }

  @ReactMethod
  public void hide() {
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.cancel();
    }
  }

  @Nonnull
  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
