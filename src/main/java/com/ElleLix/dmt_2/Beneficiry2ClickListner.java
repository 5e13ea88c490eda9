package com.ElleLix.dmt_2;

import com.ElleLix.dmtNew.DmtNewBeneficiry2ClickListner;

/**
 * Beneficiary row clicks of DMT2ListRecyclerAdapter: the same listener as DmtNewBeneficiry2ClickListner.
 */
public interface Beneficiry2ClickListner extends DmtNewBeneficiry2ClickListner {
}
