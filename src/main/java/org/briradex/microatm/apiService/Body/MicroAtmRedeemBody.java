/*
 * JSON body posted by getMicroAtmRedeemApi to MicroRedeemAmount, whose reply is a single
 * GetMicroAtmRedeemModel rather than a list.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmRedeemBody {

    /**
     * The amount is a String, so Gson writes it quoted, for example "amt":"250" rather than
     * "amt":250; no parsing or range check happens in this class.
     */
    @SerializedName("amt")
    @Expose
    private String amt;

    @SerializedName("userid")
    @Expose
    private String userid;

    @SerializedName("redeemtype")
    @Expose
    private String redeemtype;

    @SerializedName("pipe")
    @Expose
    private String pipe;

    /**
     * The field is bcid, but the key sent is bc_id.
     */
    @SerializedName("bc_id")
    @Expose
    private String bcid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRedeemtype() {
        return redeemtype;
    }

    public void setRedeemtype(String redeemtype) {
        this.redeemtype = redeemtype;
    }

    public String getPipe() {
        return pipe;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public String getBcid() {
        return bcid;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }
}
