/*
 * Records one dispute against a transaction: its id, status, message, remark and timestamp, all
 * strings that start null.
 */
package com.ElleLix.Models;

public class RaiseDisputeSummaryList {
    private String transID,disputeStatus, disputeMessage, dateTime,disputeRemark;

    public void setTransID(String transID) {
        this.transID = transID;
    }
    public String getTransID() {
        return transID;
    }

    public void setDisputeStatus(String disputeStatus) {
        this.disputeStatus = disputeStatus;
    }
    public String getDisputeStatus() {
        return disputeStatus;
    }

    /**
     * The message accessors are named setMessage and getMessage, but they read and write
     * disputeMessage.
     */
    public void setMessage(String disputeMessage) {
        this.disputeMessage = disputeMessage;
    }
    public String getMessage() {
        return disputeMessage;
    }


    public void setDisputeRemark(String disputeRemark) {
        this.disputeRemark = disputeRemark;
    }
    public String getDisputeRemark() {
        return disputeRemark;
    }


    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        // Builds a debug string of all five fields, each in quotes; a null field prints as null
        // inside the quotes because concatenation turns null into that word.
        return "RaiseDisputeSummaryList{" +
                "transID='" + transID + '\'' +
                ", disputeStatus='" + disputeStatus + '\'' +
                ", disputeMessage='" + disputeMessage + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", balance='" + disputeRemark + '\'' +
                '}';
    }
}
