/*
 * Holds one row of a transaction summary as six text fields, each filled by its setter and read
 * back by its getter, with no checks or conversion.
 */
package com.ElleLix.Models;

public class AEPSTransactionSummarryList {
/**
 * All six values start null, and amount and balance are kept as text, so sorting or summing them
 * needs parsing first.
 */
private String transID,transType,amount,narration,balance,dateTime;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }
    public String getTransID() {
        return transID;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
    public String getTransType() {
        return transType;
    }
    public void setNarration(String narration) {
        this.narration = narration;
    }
    public String getNarration() {
        return narration;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
    public String getBalance() {
        return balance;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public String getDateTime() {
        return dateTime;
    }
}
