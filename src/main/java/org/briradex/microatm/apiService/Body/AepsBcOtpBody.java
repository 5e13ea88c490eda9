/*
 * JSON body of four string fields that ApiService posts to both BCOTP and BCResendOTP, so changing
 * a key here alters both requests; the reply is read as a list of GetBcOtpModel.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcOtpBody {
    @SerializedName("phone1")
    @Expose
    private String phone1;

    @SerializedName("saltkey")
    @Expose
    private String saltkey;

    @SerializedName("secretkey")
    @Expose
    private String secretkey;

    /**
     * Travels as bc_id; an unset value is left out of the JSON by the default Gson.
     */
    @SerializedName("bc_id")
    @Expose
    private String bcId;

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
}
