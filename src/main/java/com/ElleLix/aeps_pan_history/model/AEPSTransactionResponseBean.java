/*
 * Holds one transaction record as a plain bean, with a getter and a setter for each field. It has
 * no SerializedName annotations, so a reflective mapper such as Gson, with its default naming,
 * matches JSON keys to these field names exactly, case included. Numeric fields default to zero
 * when a key is missing, and String fields default to null.
 */
package com.ElleLix.aeps_pan_history.model;

public class AEPSTransactionResponseBean {


    /**
     * SrNo and MsrNo are primitive ints, so a missing key reads as 0 and cannot be told apart from
     * a real 0.
     */
    private int SrNo;
    private int MsrNo;
    private String MemberID;
    private String Name;
    private String Customer_No;
    private String AadharNumber;
    /**
     * A double, so an amount such as 100.10 is held in binary floating point and may not be exact
     * when summed.
     */
    private double Amount;
    /**
     * The int Status and the String Status1 are separate fields with nothing linking their values.
     */
    private int Status;
    private String Status1;
    private String Narration;
    private String BankIIN;
    /**
     * Kept as raw text, and no date parsing or format check happens here.
     */
    private String TimeStamp;
    private String Txntype;
    private String TransID;
    private String CYTransID;
    private String ClientTransID;
    private String RRNBankreferno;

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int SrNo) {
        // The this. prefix is required because the parameter shadows the field. A bare SrNo = SrNo
        // would assign the parameter to itself and leave the field unchanged.
        this.SrNo = SrNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getMsrNo() {
        return MsrNo;
    }

    public void setMsrNo(int MsrNo) {
        this.MsrNo = MsrNo;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCustomer_No() {
        return Customer_No;
    }

    public void setCustomer_No(String Customer_No) {
        this.Customer_No = Customer_No;
    }

    public String getAadharNumber() {
        return AadharNumber;
    }

    public void setAadharNumber(String AadharNumber) {
        this.AadharNumber = AadharNumber;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getStatus1() {
        return Status1;
    }

    public void setStatus1(String Status1) {
        this.Status1 = Status1;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String Narration) {
        this.Narration = Narration;
    }

    public String getTxntype() {
        return Txntype;
    }

    public void setTxntype(String Txntype) {
        this.Txntype = Txntype;
    }

    public String getBankIIN() {
        return BankIIN;
    }

    public void setBankIIN(String BankIIN) {
        this.BankIIN = BankIIN;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public String getTransID() {
        return TransID;
    }

    public void setTransID(String TransID) {
        this.TransID = TransID;
    }

    public String getCYTransID() {
        return CYTransID;
    }

    public void setCYTransID(String CYTransID) {
        this.CYTransID = CYTransID;
    }

    public String getClientTransID() {
        return ClientTransID;
    }

    public void setClientTransID(String ClientTransID) {
        this.ClientTransID = ClientTransID;
    }

    public String getRRNBankreferno() {
        return RRNBankreferno;
    }

    public void setRRNBankreferno(String RRNBankreferno) {
        this.RRNBankreferno = RRNBankreferno;
    }
}
