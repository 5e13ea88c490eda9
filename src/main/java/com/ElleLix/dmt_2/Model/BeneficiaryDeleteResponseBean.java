package com.ElleLix.dmt_2.Model;

import com.ElleLix.dmtNew.Model.DmtNewBeneficiaryDeleteResponseBean;

/**
 * The dmt_2 "removebeneficiaryaccount" reply: the same shape as DmtNewBeneficiaryDeleteResponseBean.
 */
public class BeneficiaryDeleteResponseBean extends DmtNewBeneficiaryDeleteResponseBean {
}
