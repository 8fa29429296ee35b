/*
 * Coupon record. It is Serializable so it can travel in an Intent or inside SettleOrderBean.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponBean implements Serializable {

    private String id;
    private String status;      //valid/invalid/expire
    private String extractWay;  //firstHour 首小时免费，其他为抵扣金额
    /**
     * Kept as text, like the start and end times; callers parse it when they need a number.
     */
    private String money;
    private String startTime;
    private String endTime;
    //页面选中状态
    private boolean choosed;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getExtractWay() {
        return extractWay;
    }

    public String getMoney() {
        return money;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Page-only selection flag; the only field with a setter.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
