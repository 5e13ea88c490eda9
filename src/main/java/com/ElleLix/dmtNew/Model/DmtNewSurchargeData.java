/*
 * The outer class holds no state and only names the row type Data.
 */
package com.ElleLix.dmtNew.Model;

/**
 * One row of the surcharge slab table ("Getsurchargelist"), filled by DmtNewLogin.
 */
public class DmtNewSurchargeData {
    /**
     * Static, so a row is made without an outer instance: new DmtNewSurchargeData.Data().
     */
    public static class Data {
        /**
         * Every value is kept as text, so a slab lookup must parse startval and endval before
         * comparing. Compared as strings, "9" would sort after "10".
         */
        private String id, packageid, sno, isFlat, startval, endval, surcharge;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPackageid(String packageid) {
            this.packageid = packageid;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }

        public void setIsFlat(String isFlat) {
            this.isFlat = isFlat;
        }

        public String getStartval() {
            return startval;
        }

        public void setStartval(String startval) {
            this.startval = startval;
        }

        public String getEndval() {
            return endval;
        }

        public void setEndval(String endval) {
            this.endval = endval;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }
    }
}
