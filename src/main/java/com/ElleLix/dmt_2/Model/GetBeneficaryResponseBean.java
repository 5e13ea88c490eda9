package com.ElleLix.dmt_2.Model;

import com.ElleLix.dmtNew.Model.DmtNewGetBeneficaryResponseBean;

/**
 * The dmt_2 "getbeneficiarydetails" reply: the same shape as DmtNewGetBeneficaryResponseBean.
 */
public class GetBeneficaryResponseBean extends DmtNewGetBeneficaryResponseBean {
}
