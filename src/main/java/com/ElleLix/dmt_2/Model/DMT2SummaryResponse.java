/*
 * Holds one transaction summary record as plain fields with getters and setters.
 * DMT2SummarryAdapter reads it to fill each summary row: it shows the three amounts as text, picks
 * the status badge colour from TransactionStatus and parses Response as a JSON array.
 */
package com.ElleLix.dmt_2.Model;

public class DMT2SummaryResponse {
    private int Status;
    private String Narration;
    private String TransactionStatus;
    private double TotalAmount;
    private double SurchargeAmount;
    private double NetAmount;
    private String GUID;
    private String TransactionDate;
    /**
     * Raw text that DMT2SummarryAdapter parses as a JSON array of status objects; null or
     * non-array text keeps that row's extra-details block hidden.
     */
    private String Response;

    /**
     * Leaves Status and the three amounts at 0 and every String field null until the setters run.
     */
    public DMT2SummaryResponse() {

    }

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
