/*
 * Describes one operator by a numeric id, code, name, description and the numeric id of its
 * service, with plain accessors for each.
 */
package com.ElleLix.Models;

public class OperatorList {
    /**
     * The two int ids default to 0 when never set, while the string fields default to null.
     */
    private int operatorID;
    private String operatorCode;
    private String operatorName;
    private String operatorDesc;
    /**
     * serviceID links this operator to a service by number; nothing here checks that the service
     * exists.
     */
    private int serviceID ;

    public void setOperatorID(int operatorID) {
        this.operatorID = operatorID;
    }

    public int getOperatorID() {
        return operatorID;
    }


    public void setOeratorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }
    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorDesc(String operatorDesc) {
        this.operatorDesc = operatorDesc;
    }

    public String getOperatorDesc() {
        return operatorDesc;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }
}
