/*
 * Holds the reply that Gson parses for the check-UPI request: a status code, a status message and
 * a list of DataBean records. Gson fills the private fields by reflection, matching JSON keys
 * through the SerializedName annotations, so the getters and setters serve only app code. Keys
 * absent from the reply leave object fields null and int fields zero.
 */
package com.ElleLix.UPI.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCheckUPIResponseBean {

    /**
     * The key spelling in each annotation, not the field name, must match the server's JSON
     * exactly.
     */
    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * A reply without data leaves this null, so callers must check it before reading records.
     */
    @SerializedName("data")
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
     * Declared static so Gson can create it without an enclosing instance.
     */
    public static class DataBean {

        @SerializedName("ID")
        private int ID;
        @SerializedName("MSRNO")
        private int MSRNO;
        @SerializedName("OutLetID")
        private String OutLetID;
        @SerializedName("Response")
        private String Response;
        @SerializedName("UPIID")
        private String UPIID;
        /**
         * Snake-case JSON keys map to camel-case fields here through the annotation.
         */
        @SerializedName("kyc_status")
        private int kycStatus;
        @SerializedName("Pan")
        private String Pan;
        @SerializedName("outlet_status")
        private int outletStatus;
        @SerializedName("UPIName")
        private String UPIName;
        @SerializedName("Pincode")
        private String Pincode;
        @SerializedName("Address")
        private String Address;
        /**
         * Typed as Object so Gson accepts any JSON type here: a string arrives as String, a number
         * as Double, and null stays null.
         */
        @SerializedName("MobileNo")
        private Object MobileNo;
        @SerializedName("EmailID")
        private Object EmailID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMSRNO() {
            return MSRNO;
        }

        public void setMSRNO(int MSRNO) {
            this.MSRNO = MSRNO;
        }

        public String getOutLetID() {
            return OutLetID;
        }

        public void setOutLetID(String OutLetID) {
            this.OutLetID = OutLetID;
        }

        public String getResponse() {
            return Response;
        }

        public void setResponse(String Response) {
            this.Response = Response;
        }

        public String getUPIID() {
            return UPIID;
        }

        public void setUPIID(String UPIID) {
            this.UPIID = UPIID;
        }

        public int getKycStatus() {
            return kycStatus;
        }

        public void setKycStatus(int kycStatus) {
            this.kycStatus = kycStatus;
        }

        public String getPan() {
            return Pan;
        }

        public void setPan(String Pan) {
            this.Pan = Pan;
        }

        public int getOutletStatus() {
            return outletStatus;
        }

        public void setOutletStatus(int outletStatus) {
            this.outletStatus = outletStatus;
        }

        public String getUPIName() {
            return UPIName;
        }

        public void setUPIName(String UPIName) {
            this.UPIName = UPIName;
        }

        public String getPincode() {
            return Pincode;
        }

        public void setPincode(String Pincode) {
            this.Pincode = Pincode;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public Object getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(Object MobileNo) {
            this.MobileNo = MobileNo;
        }

        public Object getEmailID() {
            return EmailID;
        }

        public void setEmailID(Object EmailID) {
            this.EmailID = EmailID;
        }
    }
}
