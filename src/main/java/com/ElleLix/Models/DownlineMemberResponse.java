/*
 * Holds one downline member's id, name, balance, package name and mobile number as strings with
 * plain accessors.
 */
package com.ElleLix.Models;

public class DownlineMemberResponse {
    /**
     * The fields are package-private, so classes in the same package can read or write them
     * directly, bypassing the setters.
     */
    String MemberID;
    String MemberName;
    /**
     * Balance is text, so parse it before comparing or summing.
     */
    String Balance;
    String packagename;
    String mobile;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
