/*
 * Callback for a click on a beneficiary row, giving its position and data.
 */
package com.ElleLix.dmtNew;

import com.ElleLix.dmtNew.Model.DmtNewGetBeneficaryResponseBean;

public interface DmtNewBeneficiry2ClickListner {
    void onBenifClick(int position, DmtNewGetBeneficaryResponseBean.DataBean dataBean);
}
