/*
 * Holds one JSON reply that Gson fills in by reflection. Each field is bound to a JSON key by its
 * @SerializedName annotation, so neither the Java field name nor the getter name plays any part in
 * the matching. Callers read the result through the getters, and the setters let code build or
 * change an instance by hand. There is no logic, validation or shared state. Any key missing from
 * the JSON leaves its field at the Java default: null for the String and Boolean fields, and false
 * for the one primitive boolean.
 */
package org.briradex.microatm.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, which Gson can use to create the instance
 * before it sets fields.
 */
public class GetAuthorizedClientModel {
    @SerializedName("device_sno")
    @Expose
    private String device_sno;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    /**
     * This is a primitive boolean, so when micro_atm is absent from the JSON it reads as false,
     * and getIsMicroAtm cannot tell absence apart from an explicit false.
     */
    @SerializedName("micro_atm")
    @Expose
    private boolean isMicroAtm;
    public void setIsMicroAtm(boolean isMicroAtm) {
        this.isMicroAtm = isMicroAtm;
    }

    /**
     * The getter is named getIs rather than is. That matters only to code that looks accessors up
     * by name, because Gson reads the field itself.
     */
    public boolean getIsMicroAtm() {
        return isMicroAtm;
    }

    public void setDevice_sno(String device_sno) {
        this.device_sno = device_sno;
    }

    public String getDevice_sno() {
        return device_sno;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    /**
     * Unlike isMicroAtm, this is a boxed Boolean, so an absent pipe3 key leaves null. Using
     * getPipe3() directly in an if or with ! would then unbox null and throw NullPointerException,
     * while Boolean.TRUE.equals(getPipe3()) treats null as false.
     */
    @SerializedName("pipe3")
    @Expose
    private Boolean pipe3;

    public void setPipe3(Boolean pipe3) {
        this.pipe3 = pipe3;
    }

    public Boolean getPipe3() {
        return pipe3;
    }

    /**
     * The same null rule as pipe3 applies to this and the other Boolean fields. Field order in the
     * class has no effect on how Gson matches keys.
     */
    @SerializedName("iskotaklive")
    @Expose
    private Boolean iskotaklive;

    public Boolean getIskotaklive() {
        return iskotaklive;
    }

    public void setIskotaklive(Boolean iskotaklive) {
        this.iskotaklive = iskotaklive;
    }

    @SerializedName("pipe2")
    @Expose
    private Boolean pipe2;

    public Boolean getPipe2() {
        return pipe2;
    }

    public void setPipe2(Boolean pipe2) {
        this.pipe2 = pipe2;
    }

    @SerializedName("isicicilive")
    @Expose
    private Boolean isicicilive;

    public Boolean getIsicicilive() {
        return isicicilive;
    }

    public void setIsicicilive(Boolean isicicilive) {
        this.isicicilive = isicicilive;
    }

    @SerializedName("isequitaslive")
    @Expose
    private Boolean isequitaslive;

    public Boolean getIsequitaslive() {
        return isequitaslive;
    }

    public void setIsequitaslive(Boolean isequitaslive) {
        this.isequitaslive = isequitaslive;
    }

    @SerializedName("pipe1")
    @Expose
    private Boolean pipe1;

    public Boolean getPipe1() {
        return pipe1;
    }

    public void setPipe1(Boolean pipe1) {
        this.pipe1 = pipe1;
    }
    @SerializedName("bc_id")
    @Expose
    private String bcId;

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    @SerializedName("PhoneBc")
    @Expose
    private String phoneBc;

    public String getPhoneBc() {
        return phoneBc;
    }

    public void setPhoneBc(String phoneBc) {
        this.phoneBc = phoneBc;
    }

    @SerializedName("EmailidBc")
    @Expose
    private String emailidBc;

    public String getEmailidBc() {
        return emailidBc;
    }

    public void setEmailidBc(String emailidBc) {
        this.emailidBc = emailidBc;
    }

    /**
     * The amount limits are kept as String. Gson's String adapter also accepts a JSON number, so
     * 500 in the reply arrives as the text "500". Any numeric comparison must parse it first, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("miniamt")
    @Expose
    private String miniamt;


    public String getMiniamt() {
        return miniamt;
    }

    public void setMiniamt(String miniamt) {
        this.miniamt = miniamt;
    }
    @SerializedName("maxamt")
    @Expose
    private String maxamt;

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    /**
     * These keys are capitalised (Message, StatusCode), and Gson matches keys case-sensitively, so
     * a reply using message or statuscode would leave these fields null.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The status code is held as text, so it has to be compared as a string. A reply that sends a
     * numeric StatusCode still deserialises into a String.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The key and the field are spelt exstingcpid, unlike the other existingcp keys. Only the
     * annotation string has to match the reply exactly, so it must keep this spelling.
     */
    @SerializedName("exstingcpid")
    @Expose
    private String exstingcpid;
    @SerializedName("existingcpphone")
    @Expose
    private String existingcpphone;
    @SerializedName("existingcpemail")
    @Expose
    private String existingcpemail;
    @SerializedName("existingcplogourl")
    @Expose
    private String existingcplogourl;
    @SerializedName("existingcpcompanyname")
    @Expose
    private String existingcpcompanyname;
    @SerializedName("androidlogourl")
    @Expose
    private String androidlogourl;
    @SerializedName("newcpid")
    @Expose
    private String newcpid;
    @SerializedName("newcpphone")
    @Expose
    private String newcpphone;
    @SerializedName("newcpemail")
    @Expose
    private String newcpemail;
    @SerializedName("newcplogourl")
    @Expose
    private String newcplogourl;
    @SerializedName("newcpcompanyname")
    @Expose
    private String newcpcompanyname;
    @SerializedName("secretkey")
    @Expose
    private String secretkey;
    @SerializedName("saltkey")
    @Expose
    private String saltkey;
    /**
     * UserId is another capitalised key and is matched exactly, in the same way as Message and
     * StatusCode.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;

    /**
     * Accessor names follow the field spelling, so getExstingcpid and setExstingcpid are the
     * accessors for the exstingcpid key.
     */
    public String getExstingcpid() {
        return exstingcpid;
    }

    public void setExstingcpid(String exstingcpid) {
        this.exstingcpid = exstingcpid;
    }

    public String getExistingcpphone() {
        return existingcpphone;
    }

    public void setExistingcpphone(String existingcpphone) {
        this.existingcpphone = existingcpphone;
    }

    public String getExistingcpemail() {
        return existingcpemail;
    }

    public void setExistingcpemail(String existingcpemail) {
        this.existingcpemail = existingcpemail;
    }

    public String getExistingcplogourl() {
        return existingcplogourl;
    }

    public void setExistingcplogourl(String existingcplogourl) {
        this.existingcplogourl = existingcplogourl;
    }

    public String getExistingcpcompanyname() {
        return existingcpcompanyname;
    }

    public void setExistingcpcompanyname(String existingcpcompanyname) {
        this.existingcpcompanyname = existingcpcompanyname;
    }

    public String getAndroidlogourl() {
        return androidlogourl;
    }

    public void setAndroidlogourl(String androidlogourl) {
        this.androidlogourl = androidlogourl;
    }

    public String getNewcpid() {
        return newcpid;
    }

    public void setNewcpid(String newcpid) {
        this.newcpid = newcpid;
    }

    public String getNewcpphone() {
        return newcpphone;
    }

    public void setNewcpphone(String newcpphone) {
        this.newcpphone = newcpphone;
    }

    public String getNewcpemail() {
        return newcpemail;
    }

    public void setNewcpemail(String newcpemail) {
        this.newcpemail = newcpemail;
    }

    public String getNewcplogourl() {
        return newcplogourl;
    }

    public void setNewcplogourl(String newcplogourl) {
        this.newcplogourl = newcplogourl;
    }

    public String getNewcpcompanyname() {
        return newcpcompanyname;
    }

    public void setNewcpcompanyname(String newcpcompanyname) {
        this.newcpcompanyname = newcpcompanyname;
    }

    /**
     * Returns the same String reference that Gson or the setter stored; nothing is trimmed or
     * checked on the way out.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
