/*
 * Gson fills the nested classes by field name: data holds one Remitter and a list of Beneficiary
 * entries. Every value is kept as the reply's text, including the limits and the verification
 * flag. Callers must parse any numbers themselves.
 */
package com.ElleLix.Models;

import java.util.ArrayList;

/**
 * Gson mapping of the DMR "RemitterDetails" reply:
 * {statuscode, status, data: {remitter: {...}, beneficiary: [{...}]}}.
 */
public class RemitterDetails {
    /**
     * Stays null when the reply has no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Remitter remitter;
        /**
         * The name must stay beneficiary to match the reply key. The list is null, not empty, when
         * that key is absent.
         */
        private ArrayList<Beneficiary> beneficiary;

        public Remitter getRemitter() {
            return remitter;
        }

        public ArrayList<Beneficiary> getBeneficiary() {
            return beneficiary;
        }
    }

    public static class Remitter {
        /**
         * consumedlimit and remaininglimit are strings, so any arithmetic on them needs parsing
         * first. is_verified keeps its underscore so it matches its key.
         */
        private String id, name, mobile, address, city, state, pincode, kycstatus, consumedlimit, remaininglimit, is_verified;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public String getKycstatus() {
            return kycstatus;
        }

        public String getConsumedlimit() {
            return consumedlimit;
        }

        public String getRemaininglimit() {
            return remaininglimit;
        }

        public String getIs_verified() {
            return is_verified;
        }
    }

    public static class Beneficiary {
        /**
         * The account number and ifsc are kept as text, so leading zeros in an account number are
         * kept.
         */
        private String id, name, mobile, account, bank, ifsc, status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAccount() {
            return account;
        }

        public String getBank() {
            return bank;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getStatus() {
            return status;
        }
    }
}
