/*
 * Holds one settlement row as a plain bean with nine fields, each with a getter and a setter that
 * read or write it directly. It has no SerializedName annotations, so a mapper using field names
 * must see JSON keys spelled exactly like the fields.
 */
package com.ElleLix.aeps_pan_history.model;

public class MicroATMSettlementReportResponseBean {


    private int SrNo;
    private String MemberID;
    private String Date;
    private String BCRegistrationId;
    private String Narration;
    /**
     * A double here, while the DataBean in AEPSSettlementReportResponseBean keeps Amount as a
     * String. The same JSON value therefore parses to different types in the two classes.
     */
    private double Amount;
    private String RequestStatus;
    /**
     * RequestStatus and IsPaid are plain strings, and no value set is enforced.
     */
    private String IsPaid;
    /**
     * A primitive int, so it is 0 when the key is absent.
     */
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int SrNo) {
        this.SrNo = SrNo;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getBCRegistrationId() {
        return BCRegistrationId;
    }

    public void setBCRegistrationId(String BCRegistrationId) {
        this.BCRegistrationId = BCRegistrationId;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String Narration) {
        this.Narration = Narration;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getRequestStatus() {
        return RequestStatus;
    }

    public void setRequestStatus(String RequestStatus) {
        this.RequestStatus = RequestStatus;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        // Needs no this. prefix because the parameter date differs in case from the field Date.
        Date = date;
    }

    public String getIsPaid() {
        return IsPaid;
    }

    public void setIsPaid(String isPaid) {
        IsPaid = isPaid;
    }
}
