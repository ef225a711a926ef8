/*
 * Shows a DatePickerView full screen and hands the picked date back to the caller as an activity
 * result. An "initial" extra of exactly five ints, read as start year, end year, then year, month
 * and day, seeds the view together with a "title" extra. Select returns RESULT_OK with a three-int
 * "date" extra. Close just finishes, which leaves the default RESULT_CANCELED.
 */
package com.daltenex.lionet.reactnative.module.datepicker;

import android.content.Intent;
import android.os.Bundle;

import com.daltenex.lionet.base.ui.CECBaseActivity;
import com.daltenex.lionet.react_native.R;
import com.daltenex.lionet.reactnative.module.datepicker.listener.OnDateChangeListener;
import com.daltenex.lionet.reactnative.module.datepicker.widget.DatePickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class DatePickerActivity extends CECBaseActivity {
  private DatePickerView datePickerView;
  /**
   * A no-op, so date changes are ignored and only the select button reports a date.
   */
  private OnDateChangeListener dateChangeListener = (year, month, day) -> {
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    setContentView(R.layout.activity_date_picker);
    datePickerView = findViewById(R.id.date_picker_view);
    initDateInfo();
    initDateEvent();
  }

  private void initDateInfo() {
    Intent intent = getIntent();
    if (intent != null) {
      int[] date = intent.getIntArrayExtra("initial");
      // Any other length, or a missing array, skips all setup, and the title is not set either.
      if (date != null && date.length == 5) {
        datePickerView.setTitle(intent.getStringExtra("title"));
        datePickerView.setYears(date[0], date[1]);
        datePickerView.set(date[2], date[3], date[4]);
        datePickerView.apply();
      }
    }
  }

  private void initDateEvent() {
    datePickerView.setOnCloseClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      finish();
    });
    datePickerView.setOnSelectClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // Reuses the launching intent, so the "initial" and "title" extras go back to the caller
      // alongside "date".
      Intent intent = getIntent();
      intent.putExtra("date", new int[]{
          datePickerView.getYear(),
          datePickerView.getMonth(),
          datePickerView.getDay()
      });
      setResult(RESULT_OK, intent);
      finish();
    });
    datePickerView.setOnDateChangeListener(dateChangeListener);
  }
}
