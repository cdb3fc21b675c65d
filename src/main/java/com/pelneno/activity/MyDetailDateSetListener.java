/*
 * Copies the picked date into the activity's year, month and day fields and refreshes the birthday
 * text. The month is zero-based as DatePicker gives it, so 0 is January.
 */
package com.pelneno.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MyDetailDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MyDetailActivity activity;

    MyDetailDateSetListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        activity.updateBirthdayText();
    }
}
