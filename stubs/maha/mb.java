// Stand-in for an obfuscated class of the AEPS SDK (outside code, not served), written from its use in
// ReportRedeemActivity alone (nothing decoded): the status radio group's listener: the checked button's tag is the status type.
package maha;

import android.widget.RadioGroup;

import org.briradex.aepslib.aeps.ReportRedeemActivity;

public class mb implements RadioGroup.OnCheckedChangeListener {

    private final ReportRedeemActivity activity;

    public mb(ReportRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ReportRedeemActivity.setStatusType(activity, (String) group.findViewById(checkedId).getTag());
    }
}
