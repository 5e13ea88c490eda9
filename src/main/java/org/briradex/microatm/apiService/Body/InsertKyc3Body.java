/*
 * JSON body posted by getInsertKyc3 to insertkyc3, with one kyc3 value beside the bc_id, phone1,
 * secretkey and saltkey keys shared with the other insert bodies; the reply is read as a list of
 * GetInsertKycModel.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertKyc3Body {

    /**
     * kyc3 is this body's only distinct key; when it is left null, the default Gson drops it and
     * the request holds just the four shared keys.
     */
    @SerializedName("kyc3")
    @Expose
    private String kyc3;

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

    public String getKyc3() {
        return kyc3;
    }

    public void setKyc3(String kyc3) {
        this.kyc3 = kyc3;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }
}
