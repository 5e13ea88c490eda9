/*
 * Gson reads one DataBean for each input field of the biller, matched by field name, so the field
 * names must keep the capitals of the JSON keys.
 */
package com.ElleLix.WebService.ResponseBean;

import java.util.List;

/**
 * The biller_info reply: the input fields a biller asks for, each with its type, pattern and length.
 */
public class GetBillerInfoResponseBean {

    private String statuscode;
    private String status;
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ParamName;
        private String DataType;
        /**
         * The pattern arrives as text; compiling it is up to the caller.
         */
        private String RegEx;
        /**
         * A missing key leaves this false, so the input then counts as required.
         */
        private boolean IsOptional;
        /**
         * Arrives as text, so a caller using it as a length must parse it.
         */
        private String MaxLength;

        public String getParamName() {
            return ParamName;
        }

        public String getDataType() {
            return DataType;
        }

        public String getRegEx() {
            return RegEx;
        }

        public boolean isIsOptional() {
            return IsOptional;
        }

        public String getMaxLength() {
            return MaxLength;
        }
    }
}
