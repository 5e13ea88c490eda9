/*
 * Request body that Gson turns into the JSON posted by getAuthorizedClientApi to getcpdetailsSDK,
 * whose reply is read as a list of GetAuthorizedClientModel. Callers fill it through setters, and
 * each field is sent under the key in its SerializedName. With the default Gson from
 * GsonConverterFactory.create(), a field left null is omitted from the JSON rather than sent as
 * null.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsAuthorizedClientBody {

    @SerializedName("SdkType")
    @Expose
    private String SdkType;

    /**
     * The wire key is Micro_sdkversion, so renaming this field or its accessors leaves the JSON
     * unchanged, while editing the annotation string changes what the server receives.
     */
    @SerializedName("Micro_sdkversion")
    @Expose
    private String MicroSdkVersion;

    @SerializedName("cpid")
    @Expose
    private String cpid;

    @SerializedName("secretkey")
    @Expose
    private String secretkey;

    @SerializedName("saltkey")
    @Expose
    private String saltkey;

    /**
     * Sent as bc_id, the same key the OTP and KYC bodies use.
     */
    @SerializedName("bc_id")
    @Expose
    private String bcId;

    @SerializedName("phone1")
    @Expose
    private String phone1;

    @SerializedName("emailid")
    @Expose
    private String emailid;

    @SerializedName("userid")
    @Expose
    private String userid;

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field.
     */
    public void setSdkType(String sdkType) {
        SdkType = sdkType;
    }

    public String getSdkType() {
        return SdkType;
    }

    public String getMicroSdkVersion() {
        return MicroSdkVersion;
    }

    public void setMicroSdkVersion(String microSdkVersion) {
        MicroSdkVersion = microSdkVersion;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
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

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
