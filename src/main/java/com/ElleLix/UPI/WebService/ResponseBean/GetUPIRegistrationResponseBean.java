/*
 * Gson target for the UPI registration reply, filled through the SerializedName keys. Only
 * statuscode, status and the nested data object are mapped; Gson ignores any other reply fields.
 */
package com.ElleLix.UPI.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

/**
 * The registration reply: data holds the PAN and the outlet id the KYC documents go with.
 */
public class GetUPIRegistrationResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * Null when the reply has no data object, so check it before calling its getters.
     */
    @SerializedName("data")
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
        /**
         * The JSON keys are capitalised and must match exactly, or the fields stay null.
         */
        @SerializedName("PanNo")
        private String PanNo;
        @SerializedName("OutletId")
        private String OutletId;

        public String getPanNo() {
            return PanNo;
        }

        public String getOutletId() {
            return OutletId;
        }
    }
}
