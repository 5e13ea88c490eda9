/*
 * A plain Gson holder of the bank list, which BankListDMT2 reuses unchanged.
 */
package com.ElleLix.dmtNew.Model;

import java.util.List;

/**
 * Gson mapping of the "banklist" reply: {statuscode, data: [{bankname, bank_id, masterifsc}]}.
 */
public class DmtNewBankList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The names match the JSON keys, underscore included. A missing key leaves null.
         */
        private String bankname, bank_id, masterifsc;

        public String getBankname() {
            return bankname;
        }

        public String getBank_id() {
            return bank_id;
        }

        public String getMasterifsc() {
            return masterifsc;
        }
    }
}
