/*
 * Holds one transaction row as a plain bean, with a getter and a setter per field and no other
 * logic. Without SerializedName annotations, a field-name mapper such as Gson with default naming
 * needs JSON keys that match these names exactly. SrNo and Status are ints and TotalComm is a
 * double, so each reads as zero when missing, while every other field is a String that reads as
 * null.
 */
package com.ElleLix.aeps_pan_history.model;

public class MicroATMTransactionResponseBean {


    /**
     * Primitive ints default to 0, so a missing SrNo or Status cannot be told apart from a real 0.
     */
    private int SrNo;
    private int Status;
    private String MemberId;
    private String TransactionType;
    private String TimeStamp;
    private String BCID;
    private String MerchantID;
    /**
     * Amount is kept as text, while TotalComm is a double. Adding the two needs an explicit parse
     * of Amount, and a non-numeric Amount would throw at that point.
     */
    private String Amount;
    private String TransactionStatus;
    private String EndCustomerMobile;
    private String CPTransactionID;
    private String CYTransID;
    /**
     * Message and BankMessage are stored as separate strings, and nothing here picks between them.
     */
    private String Message;
    private String BankMessage;
    private String BankRRNNumber;
    /**
     * A double, so a JSON value such as 12.5 parses directly, and a missing key leaves 0.0.
     */
    private double TotalComm;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        // The this. prefix is required because the parameter Status shadows the field.
        this.Status = Status;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int SrNo) {
        this.SrNo = SrNo;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public String getBCID() {
        return BCID;
    }

    public void setBCID(String BCID) {
        this.BCID = BCID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String TransactionStatus) {
        this.TransactionStatus = TransactionStatus;
    }

    public String getEndCustomerMobile() {
        return EndCustomerMobile;
    }

    public void setEndCustomerMobile(String EndCustomerMobile) {
        this.EndCustomerMobile = EndCustomerMobile;
    }

    public String getCPTransactionID() {
        return CPTransactionID;
    }

    public void setCPTransactionID(String CPTransactionID) {
        this.CPTransactionID = CPTransactionID;
    }

    public String getCYTransID() {
        return CYTransID;
    }

    public void setCYTransID(String CYTransID) {
        this.CYTransID = CYTransID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getBankMessage() {
        return BankMessage;
    }

    public void setBankMessage(String BankMessage) {
        this.BankMessage = BankMessage;
    }

    public String getBankRRNNumber() {
        return BankRRNNumber;
    }

    public void setBankRRNNumber(String BankRRNNumber) {
        this.BankRRNNumber = BankRRNNumber;
    }


    public double getTotalComm() {
        return TotalComm;
    }

    public void setTotalComm(double TotalComm) {
        this.TotalComm = TotalComm;
    }
}
