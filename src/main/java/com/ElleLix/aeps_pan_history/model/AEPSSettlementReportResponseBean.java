/*
 * Models a JSON reply that has a status code, a status text and a list of row records, one nested
 * DataBean per row. Gson's SerializedName annotations bind each field to the JSON key named in the
 * annotation. An object with the keys statuscode, status and data fills the outer bean, and each
 * element of the data array becomes one DataBean. No method checks or computes anything: each
 * getter returns its field as parsed or last set, and each setter overwrites it.
 */
package com.ElleLix.aeps_pan_history.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AEPSSettlementReportResponseBean {


    /**
     * Kept as a String, so a numeric JSON value arrives as its text and is never converted to a
     * number. It stays null when the key is absent.
     */
    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * Null when the reply has no data key, but an empty JSON array gives an empty list, so callers
     * must handle both cases.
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

    /**
     * Returns the stored list object itself, so any change made through the returned list also
     * changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of the data array. The class is static, so its instances exist without an outer
     * bean.
     */
    public static class DataBean {
        /**
         * A primitive int, so a missing or null Status key leaves it at 0. A JSON string that is
         * not a whole number makes Gson throw while parsing.
         */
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
        @SerializedName("MemberID")
        private String MemberID;
        @SerializedName("BCRegistrationId")
        private String BCRegistrationId;
        @SerializedName("Narration")
        private String Narration;
        /**
         * Amount and TotalAmount are Strings, so any arithmetic needs an explicit parse first. A
         * JSON number is kept as its text: 150.5 becomes "150.5".
         */
        @SerializedName("Amount")
        private String Amount;
        @SerializedName("TotalAmount")
        private String TotalAmount;
        @SerializedName("RequestStatus")
        private String RequestStatus;
        /**
         * A String key separate from the int Status field above. The two are read independently,
         * and nothing here keeps them consistent.
         */
        @SerializedName("Status1")
        private String Status1 ;
        @SerializedName("Date")
        private String Date;
        @SerializedName("IsPaid")
        private String IsPaid;

        public int getSrNo() {
            return SrNo;
        }

        public void setSrNo(int srNo) {
            // Needs no this. prefix, because the parameter srNo differs in case from the field
            // SrNo.
            SrNo = srNo;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getBCRegistrationId() {
            return BCRegistrationId;
        }

        public void setBCRegistrationId(String bCRegistrationId) {
            BCRegistrationId = bCRegistrationId;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String narration) {
            Narration = narration;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getRequestStatus() {
            return RequestStatus;
        }

        public void setRequestStatus(String requestStatus) {
            RequestStatus = requestStatus;
        }

        public String getStatus1() {
            return Status1;
        }

        public void setStatus1(String status1) {
            Status1 = status1;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getIsPaid() {
            return IsPaid;
        }

        public void setIsPaid(String isPaid) {
            IsPaid = isPaid;
        }
    }
}
