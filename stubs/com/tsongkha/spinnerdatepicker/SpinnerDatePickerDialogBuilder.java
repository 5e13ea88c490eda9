// Stand-in for the spinner date picker library (no registry here serves it): builds its DatePickerDialog.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar defaultDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The theme is ignored in this stub, unlike the library, which styles its number spinners with
     * it.
     */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public DatePickerDialog build() {
        return new DatePickerDialog(context, callback, minDate, defaultDate, maxDate);
    }
}
