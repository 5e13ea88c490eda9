/*
 * Pairs a bank's display name with an integer master id; the id defaults to 0 and the name to null
 * until their setters run.
 */
package com.ElleLix.Models;

public class BankNameList {
  private String bankName,operatorDesc;
    private int masterID;

    public void setBankMasterId(int masterID) {
        this.masterID = masterID;
    }
    public int getMasterID() {
        return masterID;
    }



    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public String getBankName() {
        return bankName;
    }

}
