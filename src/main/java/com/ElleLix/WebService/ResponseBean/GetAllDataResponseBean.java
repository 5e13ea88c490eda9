/*
 * Gson fills these classes from the GetAllData JSON by field name, since no field carries a
 * renaming annotation. Renaming a field, even the misspelled Cirles or SeviceTypeID, stops it from
 * being read. A key missing from the reply leaves a String or list null and an int zero, so
 * readers must allow for both.
 */
package com.ElleLix.WebService.ResponseBean;

import java.util.List;

/**
 * The GetAllData reply: the home data of the logged-in member. Field names are the JSON keys.
 */
public class GetAllDataResponseBean {

    private String statuscode;
    private String status;
    /**
     * Null when the reply has no data object, so check getData() before reading the lists.
     */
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
         * The operators of every service type come in one list, and SeviceTypeID on each row tells
         * them apart.
         */
        private List<OperatorsBean> Operators;
        private List<ActiveServicesBean> ActiveServices;
        private List<CirlesBean> Cirles;
        private List<BannersBean> Banners;

        public List<OperatorsBean> getOperators() {
            return Operators;
        }

        public List<ActiveServicesBean> getActiveServices() {
            return ActiveServices;
        }

        public List<CirlesBean> getCirles() {
            return Cirles;
        }

        public List<BannersBean> getBanners() {
            return Banners;
        }

        public static class OperatorsBean {

            /**
             * For these int fields Gson accepts a JSON number or numeric text. Any other text
             * fails the whole parse, which is reported through onFailure.
             */
            private int Status;
            private int OperatorID;
            private String OperatorName;
            private String OperatorCode;
            /**
             * This is an int here, but GetOperatorResponseBean keeps the same key as text, so
             * comparing the two needs a conversion.
             */
            private int SeviceTypeID;

            public int getStatus() {
                return Status;
            }

            public int getOperatorID() {
                return OperatorID;
            }

            public String getOperatorName() {
                return OperatorName;
            }

            public String getOperatorCode() {
                return OperatorCode;
            }

            public int getSeviceTypeID() {
                return SeviceTypeID;
            }
        }

        public static class ActiveServicesBean {

            private int Status;
            private int ServiceTypeID;

            public int getStatus() {
                return Status;
            }

            public int getServiceTypeID() {
                return ServiceTypeID;
            }
        }

        public static class CirlesBean {

            private int Status;
            private int CircleID;
            private String CircleName;
            private String CircleCode;

            public int getStatus() {
                return Status;
            }

            public int getCircleID() {
                return CircleID;
            }

            public String getCircleName() {
                return CircleName;
            }

            public String getCircleCode() {
                return CircleCode;
            }
        }

        public static class BannersBean {

            private String BannerImageURL;

            public String getBannerImageURL() {
                return BannerImageURL;
            }
        }
    }
}
