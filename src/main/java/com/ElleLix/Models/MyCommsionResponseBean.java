/*
 * Holds one commission row: service type, operator name and two commission values, all strings
 * stored unchanged by their setters.
 */
package com.ElleLix.Models;

public class MyCommsionResponseBean {
    String  serviceTypeName;
    String  operatorName;
    /**
     * The two commission values are separate strings, and no relation between them is enforced
     * here, so parse them before any arithmetic.
     */
    String  MyCommission;
    String   MyCommissionTP;

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getMyCommission() {
        return MyCommission;
    }

    public void setMyCommission(String myCommission) {
        MyCommission = myCommission;
    }

    public String getMyCommissionTP() {
        return MyCommissionTP;
    }

    public void setMyCommissionTP(String myCommissionTP) {
        MyCommissionTP = myCommissionTP;
    }
}
