/*
 * Holds one transaction summary row, filled by Gson from each element of the JSON array the
 * summary fragment receives. With no annotations Gson matches JSON keys to these field names
 * exactly, so keys such as "NetAmount", "TotalAmount" and "TransactionStatus" must keep this
 * capitalisation; absent keys leave strings null and numbers zero.
 */
package com.ElleLix.New_update.dmt_model;

public class DMT3SummaryResponse  {

    private String GUID;
    private double NetAmount;
    private double SurchargeAmount;
    private double TotalAmount;
    /**
     * The same "Status" key the fragment compares with the text "0" before converting rows, held
     * here as a number.
     */
    private int Status;
    private String Narration;
    private String TransactionStatus;
    private String TransactionDate;
    /**
     * The fragment logs this value for the first row after each successful load.
     */
    private String Response;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(double surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }

    public double getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(double netAmount) {
        NetAmount = netAmount;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
