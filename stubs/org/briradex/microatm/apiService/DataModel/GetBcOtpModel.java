// Stand-in for the Micro ATM SDK's OTP reply row (outside code, not served): what BCOTP, BCResendOTP and
// BCVerifyOTP answer, with the status keys of the SDK's other reply rows (GetLatLongModel).
package org.briradex.microatm.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBcOtpModel {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
