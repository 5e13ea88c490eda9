// Stand-in for an obfuscated class of the AEPS SDK (outside code, not served), written from its use in
// ReportRedeemActivity alone (nothing decoded): the from-date field's click: picks the from date.
package maha;

import android.view.View;

import org.briradex.aepslib.aeps.ReportRedeemActivity;

public class kb implements View.OnClickListener {

    private final ReportRedeemActivity activity;

    public kb(ReportRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isEditingTo = false;
        activity.showDatePicker(2000, 0, 1, 0);
    }
}
