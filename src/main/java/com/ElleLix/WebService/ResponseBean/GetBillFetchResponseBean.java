/*
 * Gson maps a bill-fetch reply onto these fields by name. When the reply has no data object,
 * getData() returns null.
 */
package com.ElleLix.WebService.ResponseBean;

/**
 * A bill-fetch reply (billFetch.aspx and BillFetch_Cyrus_BA.aspx answer alike): statuscode "TXN"
 * with the bill, or "ERR" with the reason in status.
 */
public class GetBillFetchResponseBean {

    private String statuscode;
    private String status;
    private DataBean data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String customername;
        /**
         * The amount and due date stay as text, exactly as sent. Callers must parse them and allow
         * for null when a key is missing.
         */
        private String billamount;
        private String duedate;

        public String getCustomername() {
            return customername;
        }

        public String getBillamount() {
            return billamount;
        }

        public String getDuedate() {
            return duedate;
        }
    }
}
