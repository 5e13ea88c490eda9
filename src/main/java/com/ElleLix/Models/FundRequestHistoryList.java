/*
 * Describes one fund request in history: source and destination bank, payment mode and proof,
 * amount, cheque or DD details, remark, status and timestamp. Each field is a string that starts
 * null and is stored unchanged by its setter.
 */
package com.ElleLix.Models;

public class FundRequestHistoryList {
    private String fromBankName,toBankName,paymentMode,paymentProof,remark,amount,chequeOrDDNumber,chequeDate,requestStatus,dateTime;

    public void setFromBankName(String fromBankName) {
        this.fromBankName = fromBankName;
    }
    public String getFromBankName() {
        return fromBankName;
    }

    public void setToBankName(String toBankName) {
        this.toBankName = toBankName;
    }
    public String getToBankName() {
        return toBankName;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }
    /**
     * Proof is held as a plain string; this class does not load, check or decode whatever it
     * refers to.
     */
    public void setPaymentProof(String paymentProof) {
        this.paymentProof = paymentProof;
    }
    public String getPaymentProof() {
        return paymentProof;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getAmount() {
        return amount;
    }


    /**
     * Cheque number and date are independent of paymentMode here, and nothing links them, so
     * either may be null whatever mode is set.
     */
    public void setChequeOrDDNumber(String chequeOrDDNumber) {
        this.chequeOrDDNumber = chequeOrDDNumber;
    }
    public String getChequeOrDDNumber() {
        return chequeOrDDNumber;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }
    public String getChequeDate() {
        return chequeDate;
    }


    public void setremark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }


    /**
     * Status is free text, so callers must compare against the exact string the source supplies.
     */
    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
    public String getRequestStatus() {
        return requestStatus;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public String getDateTime() {
        return dateTime;
    }
}
