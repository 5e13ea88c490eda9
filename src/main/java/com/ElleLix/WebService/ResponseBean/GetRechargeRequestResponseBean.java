/*
 * Gson maps the recharge reply onto two status levels: the outer statuscode and status describe
 * the request, and the DataBean's status and message describe the payment itself.
 */
package com.ElleLix.WebService.ResponseBean;

/**
 * The Retrofit RechargeRequest reply: statuscode "TXN" when the request was taken, and the
 * payment's own status ("0" done) and message.
 */
public class GetRechargeRequestResponseBean {

    private String statuscode;
    private String status;
    private DataBean data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Compared as text, for example "0", and null if the reply lacks it.
         */
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
