/*
 * Models a JSON reply made of a status code, a status text and a list of row records held in the
 * nested DataBean. Gson's SerializedName annotations tie each field to its JSON key. Each element
 * of the data array becomes one DataBean with an id, an amount, a narration, a type, a balance and
 * a date-time string. Every accessor only reads or writes its field.
 */
package com.ElleLix.aeps_pan_history.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsWalletSummeryModelClass {


    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * Null when the data key is absent. getData hands back this same list object, not a copy.
     */
    @SerializedName("data")
    private List<DataBean> data;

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
     * Static nested row type, created by Gson once for each element of the data array.
     */
    public static class DataBean {

        @SerializedName("Status")
        private int Status;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        @SerializedName("SrNo")
        private int SrNo;
        @SerializedName("TransactionID")
        private String TransactionID;
        /**
         * Amount and Balance are doubles, so JSON numbers or numeric strings are parsed into
         * floating point. A missing key leaves 0.0.
         */
        @SerializedName("Amount")
        private double Amount;
        @SerializedName("Narration")
        private String Narration;
        @SerializedName("TransactionType")
        private String TransactionType;
        @SerializedName("Balance")
        private double Balance;
        /**
         * Stored as the reply's text, with no conversion to a date type.
         */
        @SerializedName("DateTime")
        private String DateTime;

        public int getSrNo() {
            return SrNo;
        }

        public void setSrNo(int SrNo) {
            // The this. prefix is needed because the parameter name SrNo hides the field of the
            // same name.
            this.SrNo = SrNo;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public void setTransactionID(String TransactionID) {
            this.TransactionID = TransactionID;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String Narration) {
            this.Narration = Narration;
        }

        public String getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(String TransactionType) {
            this.TransactionType = TransactionType;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }
    }
}
