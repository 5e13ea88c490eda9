package com.ElleLix.dmt_2.Model;

import com.ElleLix.dmtNew.Model.DmtNewRemitterDetails;

/**
 * The dmt_2 remitter ("getcustomerdetails" reply): the same shape as DmtNewRemitterDetails.
 */
public class Dmt2RemitterDetails extends DmtNewRemitterDetails {
}
