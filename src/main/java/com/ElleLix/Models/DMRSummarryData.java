/*
 * Holds the result of one transfer as six strings (status, surcharge, net and total amounts,
 * response and narration), with accessors that store values unchanged and a toString for logging.
 */
package com.ElleLix.Models;

public class DMRSummarryData {

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String Status;

    private String SurchargeAmount;

    /**
     * Net, surcharge and total amounts are separate strings, and nothing here checks that they add
     * up, so any such relation must be checked by the caller.
     */
    private String NetAmount;

    private String Response;

    private String TotalAmount;

    private String Narration;

    public String getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(String surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of all six fields; string concatenation prints each unset field
        // as the word null.
        return "ClassPojo [Status = " + Status + ", SurchargeAmount = " + SurchargeAmount + ", NetAmount = " + NetAmount + ", Response = " + Response + ", TotalAmount = " + TotalAmount + ", Narration = " + Narration + "]";
    }
}
