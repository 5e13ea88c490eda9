/*
 * JSON body for onlyKycDoc that sends all four kyc values in one request, while the insertkyc1 to
 * insertkyc4 bodies each send a single one alongside the same bc_id, phone1, secretkey and saltkey
 * keys. The reply is read as a list of GetAepsKycDocModel. With the default Gson used by
 * RetroClient, a kyc field left null is dropped from the JSON, so a caller that sets only kyc1 and
 * kyc2 sends just those two of the four.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsKycDocBody {

    @SerializedName("kyc1")
    @Expose
    private String kyc1;

    @SerializedName("kyc2")
    @Expose
    private String kyc2;

    @SerializedName("kyc3")
    @Expose
    private String kyc3;

    @SerializedName("kyc4")
    @Expose
    private String kyc4;

    @SerializedName("bc_id")
    @Expose
    private String bcId;

    @SerializedName("phone1")
    @Expose
    private String phone1;

    @SerializedName("secretkey")
    @Expose
    private String secretkey;

    @SerializedName("saltkey")
    @Expose
    private String saltkey;

    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public String getKyc2() {
        return kyc2;
    }

    public void setKyc2(String kyc2) {
        this.kyc2 = kyc2;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getKyc3() {
        return kyc3;
    }

    public void setKyc3(String kyc3) {
        this.kyc3 = kyc3;
    }

    public String getKyc4() {
        return kyc4;
    }

    public void setKyc4(String kyc4) {
        this.kyc4 = kyc4;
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
}
