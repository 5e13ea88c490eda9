/*
 * Holds one transaction summary row (id, type, amount, narration, balance and time) as strings set
 * and read through plain accessors.
 */
package com.ElleLix.Models;

public class TransactionSummarryList {
    /**
     * Every field starts null and each setter stores its value unchanged, so amount and balance
     * must be parsed before any arithmetic.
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
