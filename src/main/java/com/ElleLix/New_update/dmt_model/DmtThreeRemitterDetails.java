/*
 * Gson maps only the reply's data object, which carries its own statuscode separate from the outer
 * one, and the outer statuscode and status are not mapped. Every field is kept as received text,
 * including the limit and the flag fields. Beneficiaries come as a list nested inside data.
 */
package com.ElleLix.New_update.dmt_model;

import java.util.List;

/**
 * Gson mapping of the DMT3 "RemitterDetails" reply: {statuscode, status, data: {statuscode, custmobile,
 * custfirstname, custlastname, address, dob, pincode, aeps_custname, isairtellive, total_limit,
 * dataBenif: [{benename, benemobile, beneaccno, bankname, ifsc, url, status, bankid}]}}.
 */
public class DmtThreeRemitterDetails {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * isairtellive and total_limit stay as text, so callers must compare or parse them
         * themselves.
         */
        private String statuscode, custmobile, custfirstname, custlastname, address, dob, pincode, aeps_custname, isairtellive, total_limit;
        /**
         * The key must be dataBenif exactly. Gson leaves this list null, not empty, when the reply
         * omits it.
         */
        private List<DataBeanBenif> dataBenif;

        public String getStatuscode() {
            return statuscode;
        }

        public String getCustmobile() {
            return custmobile;
        }

        public String getCustfirstname() {
            return custfirstname;
        }

        public String getCustlastname() {
            return custlastname;
        }

        public String getAddress() {
            return address;
        }

        public String getDob() {
            return dob;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAeps_custname() {
            return aeps_custname;
        }

        public String getIsairtellive() {
            return isairtellive;
        }

        public String getTotal_limit() {
            return total_limit;
        }

        public List<DataBeanBenif> getDataBenif() {
            return dataBenif;
        }

        public static class DataBeanBenif {
            /**
             * url and status are passed through as the reply gives them.
             */
            private String benename, benemobile, beneaccno, bankname, ifsc, url, status, bankid;

            public String getBenename() {
                return benename;
            }

            public String getBenemobile() {
                return benemobile;
            }

            public String getBeneaccno() {
                return beneaccno;
            }

            public String getBankname() {
                return bankname;
            }

            public String getIfsc() {
                return ifsc;
            }

            public String getUrl() {
                return url;
            }

            public String getStatus() {
                return status;
            }

            public String getBankid() {
                return bankid;
            }
        }
    }
}
