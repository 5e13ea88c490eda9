/*
 * Gson fills the list that Call_AllData copies into AppController.operatorLists1 when both the
 * body and this list are non-null.
 */
package com.ElleLix.WebService.ResponseBean;

import java.util.List;

/**
 * The Retrofit GetOperators reply: every operator of the member's company with its service type.
 */
public class GetOperatorResponseBean {

    /**
     * Null when the reply has no data key, in which case Call_AllData leaves the shared list
     * unchanged.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int OperatorID;
        private String OperatorName;
        private String OperatorCode;
        /**
         * Text here, although GetAllDataResponseBean's operator row holds it as an int. A missing
         * key gives null.
         */
        private String SeviceTypeID;
        private String Description;

        public int getOperatorID() {
            return OperatorID;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorCode() {
            return OperatorCode;
        }

        public String getSeviceTypeID() {
            return SeviceTypeID;
        }

        public String getDescription() {
            return Description;
        }
    }
}
