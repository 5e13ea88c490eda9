/*
 * Only the data list is mapped. Gson fills the private fields by their names, so a renamed field
 * is left null.
 */
package com.ElleLix.Models;

import java.util.ArrayList;

/**
 * Gson mapping of the DMR "GetIFSCCode" reply: {statuscode, status, data: [{bankname, ifsc}]}.
 */
public class BankDetails {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String bankname, ifsc;

        public String getBankname() {
            return bankname;
        }

        public String getIfsc() {
            return ifsc;
        }
    }
}
