/*
 * Describes one circle by a numeric id plus a name and code, all written and read through plain
 * accessors.
 */
package com.ElleLix.Models;

public class CircleList {
    /**
     * Defaults to 0 when never set, so an unset id reads the same as an explicit 0.
     */
    private int circleID;
    private String circleName;
    private String circleCode;

    public void setCircleID(int circleID) {
        this.circleID = circleID;
    }

    public int getCircleID() {
        return circleID;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    public String getCircleCode() {
        return circleCode;
    }
}
