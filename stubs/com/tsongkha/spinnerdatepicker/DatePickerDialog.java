// Stand-in for the spinner date picker library (no registry here serves it): a dialog holding a
// DatePicker limited to a date range, that reports the picked date to its callback.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    final DatePicker picker;

    DatePickerDialog(Context context, final OnDateSetListener callback, Calendar min, Calendar def, Calendar max) {
        super(context);
        picker = new DatePicker(context);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        picker.updateDate(def.get(Calendar.YEAR), def.get(Calendar.MONTH), def.get(Calendar.DAY_OF_MONTH));
        setView(picker);
        // Only an OK button is set in this stub, unlike the library's dialog, which also adds
        // Cancel.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
    }
}
