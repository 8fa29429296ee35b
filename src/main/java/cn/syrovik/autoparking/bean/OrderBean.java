/*
 * Parking order record. It is Serializable so it can be passed between screens.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

/**
 * 停车订单
 */
public class OrderBean implements Serializable {

    /**
     * Every field is kept as text, the times and amounts included, so callers parse them before
     * doing arithmetic.
     */
    private String orderSn;
    private String licencePlate;
    private String parkingName;
    private String berthSn;     //泊位编号
    private String inTime;
    private String outTime;
    private String longTime;    //停车时长
    /**
     * Order, paid and coupon amounts are separate strings; this class never checks how they
     * relate.
     */
    private String orderAmount;
    private String payAmount;
    private String couponAmount;
    private String status;      //billing/waitPay/paying/yetPay
    /**
     * Holds the comment state of the order, apart from the payment state in status.
     */
    private String orderType;   //notComment/alreadyComment

    public String getOrderSn() {
        return orderSn;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getBerthSn() {
        return berthSn;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getLongTime() {
        return longTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderType() {
        return orderType;
    }
}
