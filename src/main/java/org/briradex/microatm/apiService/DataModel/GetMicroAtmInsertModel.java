/*
 * Holds a JSON reply's identifiers, status code and message as strings, each bound to its key by
 * @SerializedName so Gson can fill it in; the getters and setters only read and write those
 * fields.
 */
package org.briradex.microatm.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMicroAtmInsertModel {

    /**
     * Every field is a String, so an absent key leaves null, and an identifier sent as a JSON
     * number arrives as text.
     */
    @SerializedName("tllogid")
    @Expose
    private String tllogid;

    public String getTllogid() {
        return tllogid;
    }

    public void setTllogid(String tllogid) {
        this.tllogid = tllogid;
    }

    @SerializedName("tmlogid")
    @Expose
    private String tmlogid;

    public String getTmlogid() {
        return tmlogid;
    }

    public void setTmlogid(String tmlogid) {
        this.tmlogid = tmlogid;
    }

    @SerializedName("cplogid")
    @Expose
    private String cplogid;

    public String getCplogid() {
        return cplogid;
    }

    public void setCplogid(String cplogid) {
        this.cplogid = cplogid;
    }

    @SerializedName("cptransactionid")
    @Expose
    private String cptransactionid;

    public String getCptransactionid() {
        return cptransactionid;
    }

    public void setCptransactionid(String cptransactionid) {
        this.cptransactionid = cptransactionid;
    }

    @SerializedName("cpvendorid")
    @Expose
    private String cpvendorid;

    public String getCpvendorid() {
        return cpvendorid;
    }

    public void setCpvendorid(String cpvendorid) {
        this.cpvendorid = cpvendorid;
    }




    /**
     * The field is capitalised as Stanno but the key is lowercase stanno. Renaming the field would
     * not change the JSON as long as the annotation stays the same.
     */
    @SerializedName("stanno")
    @Expose
    private String Stanno;

    public String getStanno() {
        return Stanno;
    }

    /**
     * The assignment needs no this. because the parameter stanno differs from the field in case
     * and so does not shadow it.
     */
    public void setStanno(String stanno) {
        Stanno = stanno;
    }

    /**
     * Unlike the other two models, this key is lowercase statuscode. Because Gson matches
     * case-sensitively, a reply sending StatusCode would leave this field null.
     */
    @SerializedName("statuscode")
    @Expose
    private String statuscode;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }


    /**
     * The same case rule applies here: the key is message in this model and Message in the other
     * two.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
