/*
 * Models a JSON reply with a status code, a status text and a list of per-member rows in the
 * nested DataBean. SerializedName maps each field to its exact JSON key, and Gson fills one
 * DataBean for each element of data. The rows carry member identifiers, debit, credit and balance
 * amounts, active and delete flags, two date strings, a parent number, a mobile string and a
 * package name. No method derives any value. Each getter returns what was parsed or set, and each
 * setter replaces it.
 */
package com.ElleLix.aeps_pan_history.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownlineModelClass {


    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * Null if the data key is missing. An empty JSON array gives an empty list instead.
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
     * One row of the data array, with its fields declared before any accessor.
     */
    public static class DataBean {

        /**
         * The int fields Status, AEPS2EWalletBalanceID, MsrNo and ParentMsrNo read as 0 when their
         * keys are missing or null.
         */
        @SerializedName("Status")
        private int Status;
        @SerializedName("AEPS2EWalletBalanceID")
        private int AEPS2EWalletBalanceID;
        @SerializedName("MemberID")
        private String MemberID;
        @SerializedName("MemberName")
        private String MemberName;
        @SerializedName("MsrNo")
        private int MsrNo;
        /**
         * Debit, Credit and Balance are stored as parsed. Nothing here computes Balance from the
         * other two or checks that they agree.
         */
        @SerializedName("Debit")
        private double Debit;
        @SerializedName("Credit")
        private double Credit;
        @SerializedName("Balance")
        private double Balance;
        /**
         * IsDelete and IsActive default to false when absent. If the JSON sends them as strings,
         * Gson reads them with Boolean.parseBoolean, so any text other than true (in any case)
         * gives false.
         */
        @SerializedName("IsDelete")
        private boolean IsDelete;
        @SerializedName("IsActive")
        private boolean IsActive;
        /**
         * AddDate and LastUpdate stay as raw strings, so comparing or sorting them needs an
         * explicit parse.
         */
        @SerializedName("AddDate")
        private String AddDate;
        @SerializedName("LastUpdate")
        private String LastUpdate;
        @SerializedName("ParentMsrNo")
        private int ParentMsrNo;
        /**
         * These keys are lowercase, unlike the capitalized keys above. Gson's key matching is
         * case-sensitive, so the annotation must match the reply's spelling exactly.
         */
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("packagename")
        private String packagename;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public String getMemberID() {
            return MemberID;
        }

        /**
         * Uses this. because the parameter MemberID has the same name as the field and would
         * otherwise assign to itself.
         */
        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public int getAEPS2EWalletBalanceID() {
            return AEPS2EWalletBalanceID;
        }

        public void setAEPS2EWalletBalanceID(int AEPS2EWalletBalanceID) {
            this.AEPS2EWalletBalanceID = AEPS2EWalletBalanceID;
        }

        public int getMsrNo() {
            return MsrNo;
        }

        public void setMsrNo(int MsrNo) {
            this.MsrNo = MsrNo;
        }

        public double getDebit() {
            return Debit;
        }

        public void setDebit(double Debit) {
            this.Debit = Debit;
        }

        public double getCredit() {
            return Credit;
        }

        public void setCredit(double Credit) {
            this.Credit = Credit;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        /**
         * Follows the is-prefix pattern for boolean getters, giving the doubled name isIsDelete,
         * and the same holds for isIsActive.
         */
        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public boolean isIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getLastUpdate() {
            return LastUpdate;
        }

        public void setLastUpdate(String LastUpdate) {
            this.LastUpdate = LastUpdate;
        }

        public int getParentMsrNo() {
            return ParentMsrNo;
        }

        public void setParentMsrNo(int ParentMsrNo) {
            this.ParentMsrNo = ParentMsrNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }
    }
}
