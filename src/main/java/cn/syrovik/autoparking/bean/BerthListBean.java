/*
 * One shared-berth list entry. Parking and CommonRule are nested objects with one field each, so
 * reading a name or remark goes through two getters.
 */
package cn.syrovik.autoparking.bean;

/**
 * 共享泊位列表项
 */
public class BerthListBean {

    private String berthId;
    /**
     * Returned as stored; getParkingName works only when this object is set.
     */
    private Parking parking;
    private String startTime;
    private String endTime;
    private String useTimeDescription;  //可用时段
    private CommonRule commonRule;      //收费标准

    public String getBerthId() {
        return berthId;
    }

    public Parking getParking() {
        return parking;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseTimeDescription() {
        return useTimeDescription;
    }

    /**
     * Returned as stored; getRemark works only when this object is set.
     */
    public CommonRule getCommonRule() {
        return commonRule;
    }

    public static class Parking {
        private String parkingName;

        public String getParkingName() {
            return parkingName;
        }
    }

    public static class CommonRule {
        private String remark;

        public String getRemark() {
            return remark;
        }
    }
}
