/*
 * Gson target for the mobile verification reply, carrying only the status code and message; both
 * stay null when the JSON omits them.
 */
package com.ElleLix.UPI.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetMobileVerifyResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }
}
