/*
 * Holds one money-transfer summary row as plain fields with getters and setters.
 * DMTNewSummarryAdapter reads these fields to fill each row, compares TransactionStatus with
 * "SUCCESS" ignoring case to pick colours, builds the receipt address from GUID, and flips
 * expanded to show or hide the row's detail section.
 */
package com.ElleLix.dmtNew.Model;

public class DMTNewSummaryResponse {

    /**
     * Numeric status code, kept apart from the TransactionStatus text that the summary adapter
     * shows and colours by.
     */
    private int Status;
    private String Narration;
    private String TransactionStatus;
    private double TotalAmount;
    /**
     * Amounts are doubles that the adapter prints by string concatenation, so 12.5 shows as "12.5"
     * and 100 as "100.0".
     */
    private double SurchargeAmount;
    private double NetAmount;
    private String GUID;
    private String TransactionDate;
    private String Response;
    /**
     * The summary adapter toggles this flag on tap and shows the detail section only while it is
     * true; it starts false.
     */
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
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
