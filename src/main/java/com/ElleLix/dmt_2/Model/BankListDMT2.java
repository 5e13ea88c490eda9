package com.ElleLix.dmt_2.Model;

import com.ElleLix.dmtNew.Model.DmtNewBankList;

/**
 * The dmt_2 "banklist" reply: the same shape as DmtNewBankList.
 */
public class BankListDMT2 extends DmtNewBankList {
}
