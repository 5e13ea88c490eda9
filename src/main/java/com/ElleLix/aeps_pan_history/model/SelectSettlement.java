/*
 * Models a JSON reply with a status code, a status text and a list of option rows, one nested
 * DataBean each. Each row carries an int ID, a method text, an int status, an active flag and two
 * date strings. It has no SerializedName annotations, so a field-name mapper must see keys
 * matching these names exactly, case included. All methods only get or set fields.
 */
package com.ElleLix.aeps_pan_history.model;

import java.util.List;

public class SelectSettlement {

    private String statuscode;
    private String status;
    /**
     * Null until parsed or set. getData returns this same list object, so edits through it affect
     * the bean.
     */
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested row type, one per element of the data list.
     */
    public static class DataBean {

        /**
         * ID and Status are primitive ints and read as 0 when their keys are missing.
         */
        private int ID;
        private String WithdrawalMethod;
        private int Status;
        /**
         * Defaults to false when the key is absent, so a missing flag looks the same as an
         * inactive one.
         */
        private boolean IsActive;
        private String AddDate;
        private String LastUpdate;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public int getID() {
            return ID;
        }

        public void setID(int iD) {
            // The field is written with this., though the parameter iD already differs in case
            // from ID.
            this.ID = iD;
        }

        public String getWithdrawalMethod() {
            return WithdrawalMethod;
        }

        public void setWithdrawalMethod(String WithdrawalMethod) {
            this.WithdrawalMethod = WithdrawalMethod;
        }

        public boolean isIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getLastUpdate() {
            return LastUpdate;
        }

        public void setLastUpdate(String LastUpdate) {
            this.LastUpdate = LastUpdate;
        }
    }
}
