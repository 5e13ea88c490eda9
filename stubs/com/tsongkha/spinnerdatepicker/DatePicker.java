// Stand-in for the spinner date picker library (no registry here serves it): the view type handed to
// OnDateSetListener, the framework's DatePicker under the library's name.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
    }
}
