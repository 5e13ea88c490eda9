/*
 * A Gson holder of the beneficiary removal reply, which BeneficiaryDeleteResponseBean reuses
 * unchanged.
 */
package com.ElleLix.dmtNew.Model;

import java.util.List;

/**
 * Gson mapping of the "removebeneficiaryaccount" reply: {statuscode, data: [{STS_CODE, MESSAGE}]}.
 */
public class DmtNewBeneficiaryDeleteResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Capitalised to match the JSON keys, because Gson reads them by field name.
         */
        private String STS_CODE, MESSAGE;

        public String getSTS_CODE() {
            return STS_CODE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }
    }
}
