/*
 * A Gson holder of the beneficiary list. GetBeneficaryResponseBean extends it, so both share the
 * row class and its expand flag.
 */
package com.ElleLix.dmtNew.Model;

import java.util.List;

/**
 * Gson mapping of the "getbeneficiarydetails" reply:
 * {statuscode, data: [{STS_CODE, BENEFICIARYID, benename, benemobile, beneaccno, IFSC, URL}]}.
 */
public class DmtNewGetBeneficaryResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Named exactly as the JSON keys, mixed case included. A missing key leaves null.
         */
        private String STS_CODE, BENEFICIARYID, benename, benemobile, beneaccno, IFSC, URL;
        /**
         * Transient, so Gson neither reads nor writes it. Every parsed row starts collapsed
         * (false) and only setExpanded changes it, which keeps list-view state inside the row.
         */
        private transient boolean expanded;

        public String getSTS_CODE() {
            return STS_CODE;
        }

        public String getBENEFICIARYID() {
            return BENEFICIARYID;
        }

        public String getBenename() {
            return benename;
        }

        public String getBenemobile() {
            return benemobile;
        }

        public String getBeneaccno() {
            return beneaccno;
        }

        public String getIFSC() {
            return IFSC;
        }

        public String getURL() {
            return URL;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
