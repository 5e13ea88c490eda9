/*
 * Maps a JSON reply onto fields through Gson's @SerializedName keys and exposes them through
 * getters and setters with no other logic. Status and amount values stay as strings. The five flag
 * fields are primitive booleans, so a missing flag reads as false rather than null. Accessor names
 * do not always match the field or key names, which is harmless to Gson because it binds fields
 * directly.
 */
package org.briradex.microatm.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, and no method reads or writes more than one
 * field.
 */
public class GetLatLongModel {
    /**
     * The key uses an underscore (microAtm_status) while the field is camelCase; only the
     * annotation string has to match the reply.
     */
    @SerializedName("microAtm_status")
    @Expose
    private String microAtmStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("airtel_status")
    @Expose
    private String airtelStatus;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("kyc1")
    @Expose
    private String kyc1;
    /**
     * BE, MS, CW and CD are capitalised keys matched case-sensitively, and they are stored as
     * plain strings with no parsing here.
     */
    @SerializedName("BE")
    @Expose
    private String bE;
    @SerializedName("MS")
    @Expose
    private String mS;
    @SerializedName("CW")
    @Expose
    private String cW;
    @SerializedName("CD")
    @Expose
    private String cD;
    /**
     * The keys miniamount and maxamount differ from miniamt and maxamt in
     * GetAuthorizedClientModel, so neither model picks up the other reply's amount values.
     */
    @SerializedName("miniamount")
    @Expose
    private String miniAmount;
    @SerializedName("maxamount")
    @Expose
    private String maxAmount;
    /**
     * Primitive flags default to false, so a reply that omits isairtellive looks the same as one
     * that sends false.
     */
    @SerializedName("isairtellive")
    @Expose
    private boolean isairtellive;
    @SerializedName("isservicelive")
    @Expose
    private boolean isservicelive;
    /**
     * Uses the same micro_atm key as GetAuthorizedClientModel, and is also held as a primitive
     * boolean there.
     */
    @SerializedName("micro_atm")
    @Expose
    private boolean isMicroAtm;
    @SerializedName("isicicilive")
    @Expose
    private boolean isicicilive;
    @SerializedName("iskotaklive")
    @Expose
    private boolean iskotaklive;



    public String getMicroAtmStatus() {
        return microAtmStatus;
    }

    public void setMicroAtmStatus(String microAtmStatus) {
        this.microAtmStatus = microAtmStatus;
    }

    public void setIsMicroAtm(boolean isMicroAtm) {
        this.isMicroAtm = isMicroAtm;
    }

    public boolean getIsMicroAtm() {
        return isMicroAtm;
    }

    /**
     * Declared after several methods, but Gson binds it by its annotation wherever it appears in
     * the class.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceid;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }
    /**
     * The accessor is named IsIciciLive while the field is isicicilive; renaming accessors never
     * changes the JSON key.
     */
    public void setIsIciciLive(boolean isicicilive) {
        this.isicicilive = isicicilive;
    }

    public boolean getIsIciciLive() {
        return isicicilive;
    }
    public void setIsKotakLive(boolean iskotaklive) {
        this.iskotaklive = iskotaklive;
    }

    public boolean getIsKotakLive() {
        return iskotaklive;
    }
    public void setAirtelStatus( String airtelStatus) {
        this.airtelStatus = airtelStatus;
    }

    public String getAirtelStatus() {
        return airtelStatus;
    }
    /**
     * status, airtel_status and microAtm_status are separate keys, each read on its own, and
     * nothing in this class combines them.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public String getBE() {
        return bE;
    }

    public void setBE(String bE) {
        this.bE = bE;
    }

    public String getMS() {
        return mS;
    }

    public void setMS(String mS) {
        this.mS = mS;
    }

    public String getCW() {
        return cW;
    }

    public void setCW(String cW) {
        this.cW = cW;
    }

    public String getCD() {
        return cD;
    }

    public void setCD(String cD) {
        this.cD = cD;
    }

    public String getMiniAmount() {
        return miniAmount;
    }

    public void setMiniAmount(String miniAmount) {
        this.miniAmount = miniAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setIsAirtelLive(boolean isairtellive) {
        this.isairtellive = isairtellive;
    }

    public boolean getIsAirtelLive() {
        return isairtellive;
    }

    public void setIsServiceLive(boolean isservicelive) {
        this.isservicelive = isservicelive;
    }

    public boolean getIsServiceLive() {
        return isservicelive;
    }






}
