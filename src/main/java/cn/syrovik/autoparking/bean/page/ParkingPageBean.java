/*
 * One page of car parks. Each ParkingBean holds a name, an address, coordinates, berth counts, a
 * status and a nested CommonRuleEntity with its charging rule. The outer page is not Serializable,
 * but ParkingBean is, so one car park can be passed alone.
 */
package cn.syrovik.autoparking.bean.page;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场分页
 */
public class ParkingPageBean {

    private List<ParkingBean> dataList;

    public List<ParkingBean> getDataList() {
        return dataList;
    }

    /**
     * Serializable so a single car park can travel in an Intent.
     */
    public static class ParkingBean implements Serializable {
        private String parkingId;
        private String parkingName;
        private String address;
        /**
         * Latitude and longitude are strings; they must be parsed before use on a map or in
         * distance maths.
         */
        private String positionLat;
        private String positionLong;
        /**
         * Every count is text, free and total included; comparing them needs parsing first.
         */
        private String freeNumber;      //空闲泊位
        private String totalNumber;
        private String allowableParkingNumber;
        private String actualBerthNumber;
        /**
         * Compared as text; the only value named in the field note is DISABLE.
         */
        private String status;          //DISABLE 不可用
        private String isFree;          //距离（米）
        private CommonRuleEntity commonRuleEntity;  //收费规则

        public String getParkingId() {
            return parkingId;
        }

        public String getParkingName() {
            return parkingName;
        }

        public String getAddress() {
            return address;
        }

        public String getPositionLat() {
            return positionLat;
        }

        public String getPositionLong() {
            return positionLong;
        }

        public String getFreeNumber() {
            return freeNumber;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public String getAllowableParkingNumber() {
            return allowableParkingNumber;
        }

        public String getActualBerthNumber() {
            return actualBerthNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getIsFree() {
            return isFree;
        }

        public CommonRuleEntity getCommonRuleEntity() {
            return commonRuleEntity;
        }

        /**
         * Must be Serializable too, because ParkingBean holds it. Otherwise Java serialization of
         * a ParkingBean would throw NotSerializableException.
         */
        public static class CommonRuleEntity implements Serializable {
            private String remark;
            /**
             * Rule type as text; the field note lists four names it can take.
             */
            private String parkingCommonRuleType;   //CLASSRATE/TWORATES/THREERATES/SEALPARK
            /**
             * Free minutes and all three money values are strings, so any fee maths must parse
             * them first.
             */
            private String freeMinutes;
            private String firstHourMoney;
            private String increaseMoney;
            private String maxChargeMoney;

            public String getRemark() {
                return remark;
            }

            public String getParkingCommonRuleType() {
                return parkingCommonRuleType;
            }

            public String getFreeMinutes() {
                return freeMinutes;
            }

            public String getFirstHourMoney() {
                return firstHourMoney;
            }

            public String getIncreaseMoney() {
                return increaseMoney;
            }

            public String getMaxChargeMoney() {
                return maxChargeMoney;
            }
        }
    }
}
