/*
 * Callback for beneficiary list actions, passing the click type and the tapped beneficiary's
 * record.
 */
package com.ElleLix.Utils;

import com.ElleLix.New_update.dmt_model.DmtThreeRemitterDetails;

/**
 * Beneficiary card clicks of DMT3ListRecyclerAdapter: 1 = verify, 2 = send money.
 */
public interface BeneficiryClickListner {
    void onBenifClick(int clickType, DmtThreeRemitterDetails.DataBeanX.DataBeanBenif dataBeanBenif);
}
