package com.ElleLix.dmt_2.Model;

import com.ElleLix.dmtNew.Model.DmtNewRemitterDetails;

/**
 * The dmt_2 "getcustomerdetails" reply: the same shape as DmtNewRemitterDetails.
 */
public class GetCustomerDetailResponseBean extends DmtNewRemitterDetails {
}
