/*
 * Only data is mapped. Gson fills bankname and bankid by field name and leaves a field null when
 * its key is absent.
 */
package com.ElleLix.Models;

import java.util.List;

/**
 * Gson mapping of the DMT3 "banklist" reply: {statuscode, data: [{bankname, bankid}]}.
 */
public class BankListDMT3 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bankname, bankid;

        public String getBankname() {
            return bankname;
        }

        public String getBankid() {
            return bankid;
        }
    }
}
