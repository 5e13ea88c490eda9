/*
 * Fifteen string fields posted by getMicroAtmUpdateApi to microatmUpdateAPI, whose reply is a
 * single GetMicroAtmUpdateModel. The keys mix cases, for example BCid, Invoiceno, BankMessage and
 * Bankamount beside cptransactionid and rrnno. Each key is fixed by its SerializedName, so the
 * Java names can change without changing the JSON. With RetroClient's default Gson, fields left
 * unset are omitted from the request instead of appearing as null.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmUpdateBody {

    @SerializedName("cptransactionid")
    @Expose
    private String cptransactionid;

    /**
     * This body uses the key BCid, unlike bc_id in the AEPS and redeem bodies and bcid in
     * MicroAtmValidateBcBody, so the same identifier travels under a different key depending on
     * the request.
     */
    @SerializedName("BCid")
    @Expose
    private String bCid;

    @SerializedName("cpvendorid")
    @Expose
    private String cpvendorid;

    @SerializedName("rrnno")
    @Expose
    private String rrnno;

    @SerializedName("cplogid")
    @Expose
    private String cplogid;

    @SerializedName("authId")
    @Expose
    private String authId;

    @SerializedName("Invoiceno")
    @Expose
    private String invoiceno;

    /**
     * The field is capitalised Stanno while the key is lowercase stanno; its setter assigns it
     * without this because the parameter name differs only in case.
     */
    @SerializedName("stanno")
    @Expose
    private String Stanno;

    @SerializedName("BankMessage")
    @Expose
    private String bankMessage;

    /**
     * Held as text, so an amount such as 100.50 is sent as "100.50" exactly, with no
     * floating-point conversion in this class.
     */
    @SerializedName("Bankamount")
    @Expose
    private String bankamount;

    @SerializedName("BankResponseCode")
    @Expose
    private String bankResponseCode;

    @SerializedName("cardno")
    @Expose
    private String cardno;

    @SerializedName("batchno")
    @Expose
    private String batchno;

    @SerializedName("tmlogid")
    @Expose
    private String tmlogid;

    @SerializedName("tllogid")
    @Expose
    private String tllogid;

    public void setStanno(String stanno) {
        Stanno = stanno;
    }

    public String getStanno() {
        return Stanno;
    }

    public String getbCid() {
        return bCid;
    }

    public void setbCid(String bCid) {
        this.bCid = bCid;
    }

    public String getCplogid() {
        return cplogid;
    }

    public void setCplogid(String cplogid) {
        this.cplogid = cplogid;
    }

    public String getCptransactionid() {
        return cptransactionid;
    }

    public void setCptransactionid(String cptransactionid) {
        this.cptransactionid = cptransactionid;
    }

    public String getCpvendorid() {
        return cpvendorid;
    }

    public void setCpvendorid(String cpvendorid) {
        this.cpvendorid = cpvendorid;
    }


    public String getBankMessage() {
        return bankMessage;
    }

    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }

    public String getBankamount() {
        return bankamount;
    }

    public void setBankamount(String bankamount) {
        this.bankamount = bankamount;
    }

    public String getBankResponseCode() {
        return bankResponseCode;
    }

    public void setBankResponseCode(String bankResponseCode) {
        this.bankResponseCode = bankResponseCode;
    }

    public String getRrnno() {
        return rrnno;
    }

    public void setRrnno(String rrnno) {
        this.rrnno = rrnno;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getTmlogid() {
        return tmlogid;
    }

    public void setTmlogid(String tmlogid) {
        this.tmlogid = tmlogid;
    }

    public String getTllogid() {
        return tllogid;
    }

    public void setTllogid(String tllogid) {
        this.tllogid = tllogid;
    }
}
