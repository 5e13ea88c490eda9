/*
 * Pairs a member type's display name with its id, both strings in package-private fields with
 * plain accessors; the id is text, so compare it as a string.
 */
package com.ElleLix.Models;

public class MemberTypeResponseBean {



    String Membertypename;
    String memberTypeId;

    public String getMembertypename() {
        return Membertypename;
    }

    public void setMembertypename(String membertypename) {
        Membertypename = membertypename;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }
}
