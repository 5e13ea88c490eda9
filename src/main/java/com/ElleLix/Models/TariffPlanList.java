/*
 * Describes one tariff plan: an int id plus operator and circle ids, type, amount, validity,
 * talktime and short and long descriptions as strings. Each setter stores its value unchanged and
 * the matching getter returns it.
 */
package com.ElleLix.Models;

public class TariffPlanList {
    private int id;
    /**
     * Operator and circle ids are strings here, while the int id starts at 0 when unset.
     */
    private String operatorID;
    private String rechargeType;
    private String circleID;
    private String shortDesc;
    private String rechargeAmount;
    private String  rechargeValidity,rechargeTalktime,longDesc;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The circle id accessors are named CircleId while the field is circleID; both refer to the
     * same value.
     */
    public void setCircleId(String circleId) {
        this.circleID = circleId;
    }
    public String getCircleId() {
        return circleID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }
    public String getOperatorID() {
        return operatorID;
    }
    /**
     * Amount, validity and talktime are kept as text, so they must be parsed before any numeric
     * comparison or sort.
     */
    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }
    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeTalktime(String rechargeTalktime) {
        this.rechargeTalktime = rechargeTalktime;
    }
    public String getRechargeTalktime() {
        return rechargeTalktime;
    }

    public void setRechargeValidity(String rechargeValidity) {
        this.rechargeValidity = rechargeValidity;
    }
    public String getRechargeValidity() {
        return rechargeValidity;
    }

    /**
     * The description accessors carry a Recharge prefix, but they read and write shortDesc and
     * longDesc.
     */
    public void setRechargeShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }
    public String getRechargeShortDesc() {
        return shortDesc;
    }

    public void setRechargeLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }
    public String getRechargeLongDesc() {
        return longDesc;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeType() {
        return rechargeType;
    }




}
