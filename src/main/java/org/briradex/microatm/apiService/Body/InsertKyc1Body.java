/*
 * JSON body posted by getInsertKyc1 to insertkyc1, carrying one kyc1 value plus the bc_id, phone1,
 * secretkey and saltkey keys that InsertKyc2Body through InsertKyc4Body also carry; the reply is
 * read as a list of GetInsertKycModel.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertKyc1Body {

    /**
     * This key sets the body apart from the other three insert bodies; if it is null, the default
     * Gson omits it and the request carries only the shared keys.
     */
    @SerializedName("kyc1")
    @Expose
    private String kyc1;

    @SerializedName("phone1")
    @Expose
    private String phone1;

    @SerializedName("secretkey")
    @Expose
    private String secretkey;

    @SerializedName("saltkey")
    @Expose
    private String saltkey;

    @SerializedName("bc_id")
    @Expose
    private String bcId;


    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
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
