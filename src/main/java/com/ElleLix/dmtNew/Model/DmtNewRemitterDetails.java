/*
 * Maps a remitter lookup reply for Gson: a status code and a status text at the top, and a data
 * list of DataBean records with the remitter's identity, address, KYC flag and limit figures. Each
 * @SerializedName binds the exact JSON key, so Java field names may differ from the wire keys, as
 * STSCODE does from "STS_CODE". Renaming a field is safe, but changing an annotation string breaks
 * the mapping. Getters and setters only move values in and out, with no checks or conversions.
 */
package com.ElleLix.dmtNew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DmtNewRemitterDetails {
    /**
     * Gson fills this from the "data" array; if the key is absent the list stays null, so callers
     * must check it before iterating.
     */
    @SerializedName("data")
    private List<DataBean> data;

    /**
     * Both top-level status values arrive as strings, not numbers, so comparisons on them must be
     * string comparisons.
     */
    @SerializedName("statuscode")
    private String statuscode;

    @SerializedName("status")
    private String status;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds one remitter record. It is nested static so Gson can build it without an enclosing
     * DmtNewRemitterDetails.
     */
    public static class DataBean {

        @SerializedName("DOB")
        private String DOB;

        @SerializedName("STS_CODE")
        private String STSCODE;
        @SerializedName("NAME")
        private String NAME;
        @SerializedName("MOBILENO")
        private String MOBILENO;
        @SerializedName("PINCODE")
        private String PINCODE;
        @SerializedName("ADDRESS")
        private String ADDRESS;
        /**
         * This is the only non-string field in the record; a missing "IsKYC" key leaves it false
         * rather than null. Its getter is named isIsKYC.
         */
        @SerializedName("IsKYC")
        private boolean IsKYC;
        @SerializedName("Pan")
        private String Pan;
        @SerializedName("Aadhar")
        private String Aadhar;
        @SerializedName("Mess")
        private String Mess;
        /**
         * Money figures such as used amount, available balance, one-time send amount and limit are
         * kept as text, so arithmetic on them needs parsing first. The key "UsedAMount" must keep
         * its mixed casing to match the reply.
         */
        @SerializedName("UsedAMount")
        private String UsedAMount;
        @SerializedName("AvailableBal")
        private String AvailableBal;
        @SerializedName("OneTimeSendAmount")
        private String OneTimeSendAmount;
        @SerializedName("Limit")
        private String Limit;

        public String getDOB() {
            return DOB;
        }

        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        public String getSTSCODE() {
            return STSCODE;
        }

        public void setSTSCODE(String STSCODE) {
            this.STSCODE = STSCODE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getMOBILENO() {
            return MOBILENO;
        }

        public void setMOBILENO(String MOBILENO) {
            this.MOBILENO = MOBILENO;
        }

        public String getPINCODE() {
            return PINCODE;
        }

        public void setPINCODE(String PINCODE) {
            this.PINCODE = PINCODE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public boolean isIsKYC() {
            return IsKYC;
        }

        public void setIsKYC(boolean IsKYC) {
            this.IsKYC = IsKYC;
        }

        public String getPan() {
            return Pan;
        }

        public void setPan(String Pan) {
            this.Pan = Pan;
        }

        public String getAadhar() {
            return Aadhar;
        }

        public void setAadhar(String Aadhar) {
            this.Aadhar = Aadhar;
        }

        public String getMess() {
            return Mess;
        }

        public void setMess(String Mess) {
            this.Mess = Mess;
        }

        public String getUsedAMount() {
            return UsedAMount;
        }

        public void setUsedAMount(String UsedAMount) {
            this.UsedAMount = UsedAMount;
        }

        public String getAvailableBal() {
            return AvailableBal;
        }

        public void setAvailableBal(String AvailableBal) {
            this.AvailableBal = AvailableBal;
        }

        public String getOneTimeSendAmount() {
            return OneTimeSendAmount;
        }

        public void setOneTimeSendAmount(String OneTimeSendAmount) {
            this.OneTimeSendAmount = OneTimeSendAmount;
        }

        public String getLimit() {
            return Limit;
        }

        public void setLimit(String Limit) {
            this.Limit = Limit;
        }
    }


}
