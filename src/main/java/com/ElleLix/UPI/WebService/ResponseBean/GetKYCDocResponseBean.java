/*
 * Gson target for the KYC document list reply. Fields are filled by reflection through the
 * SerializedName keys, so a key absent from the JSON leaves its field null.
 */
package com.ElleLix.UPI.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The KYC document reply: each REQUIRED row is [docID, title, mandatory label].
 */
public class GetKYCDocResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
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
        @SerializedName("REQUIRED")
        private List<List<String>> REQUIRED;

        public List<List<String>> getREQUIRED() {
            return REQUIRED;
        }
    }
}
