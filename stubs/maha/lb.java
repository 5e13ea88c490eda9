// Stand-in for an obfuscated class of the AEPS SDK (outside code, not served), written from its use in
// ReportRedeemActivity alone (nothing decoded): the to-date field's click: picks the to date.
package maha;

import android.view.View;

import org.briradex.aepslib.aeps.ReportRedeemActivity;

public class lb implements View.OnClickListener {

    private final ReportRedeemActivity activity;

    public lb(ReportRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isEditingTo = true;
        activity.showDatePicker(2000, 0, 1, 0);
    }
}
