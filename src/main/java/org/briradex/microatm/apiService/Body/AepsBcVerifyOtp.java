/*
 * JSON body for BCVerifyOTP that holds the same four keys as AepsBcOtpBody plus otp; its reply is
 * read as a list of GetBcOtpModel.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcVerifyOtp {
    @SerializedName("phone1")
    @Expose
    private String phone1;

    @SerializedName("saltkey")
    @Expose
    private String saltkey;

    @SerializedName("secretkey")
    @Expose
    private String secretkey;

    @SerializedName("bc_id")
    @Expose
    private String bcId;

    /**
     * The code is kept as a String, so Gson writes it as a JSON string and leading zeros, as in
     * 0123, stay intact instead of being lost to a numeric conversion.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
