/*
 * Holds one recharge history row: transaction ids, operator and circle ids and names, amount,
 * number, operator reference, status, time and a numeric service type id. Every field except
 * serviceTypeId is a string that starts null, and each setter stores its value unchanged.
 */
package com.ElleLix.Models;

public class RechargeHistoryList {
    /**
     * The fields are package-private, so same-package code can bypass the setters; TransID,
     * ApiTransID and OperatorRef are three separate references, and none is derived from another
     * here.
     */
    String TransID,ApiTransID,operatorId,circleId,circleName,operatorName,rechargeAmount,rechargeNumber,OperatorRef,rechargeStatus,DateTime;
    /**
     * Defaults to 0 if never set, so an unset id reads the same as an explicit 0.
     */
    int serviceTypeId;

    /**
     * The recharge number is text, which keeps any leading zeros that an integer type would drop.
     */
    public void setRechargeNumber(String rechargeNumber) {
        this.rechargeNumber = rechargeNumber;
    }

    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setTransID(String TransID) {
        this.TransID = TransID;
    }
    public String getTransID() {
        return TransID;
    }

    /**
     * The APITransID accessors read and write the field ApiTransID.
     */
    public void setAPITransID(String APITransID) {
        this.ApiTransID = APITransID;
    }
    public String getAPITransID() {
        return ApiTransID;
    }

    public void setOperatorRef(String OperatorRef) {
        this.OperatorRef = OperatorRef;
    }
    public String getOperatorRef() {
        return OperatorRef;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }
    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
    public String getDateTime() {
        return DateTime;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
    public String getOperatorId() {
        return operatorId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
    public String getCircleId() {
        return circleId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }
    public int getServiceTypeId() {
        return serviceTypeId;
    }

}
