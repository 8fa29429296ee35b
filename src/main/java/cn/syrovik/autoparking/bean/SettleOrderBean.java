/*
 * Settlement result. It is Serializable so it can be passed in an Intent.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

/**
 * 结算结果
 */
public class SettleOrderBean implements Serializable {

    private String status;      //yetPay 无需支付
    /**
     * Held as the string "true", not a boolean, so callers compare text.
     */
    private String replacePay;  //"true" 代缴
    /**
     * Must itself be Serializable, as CouponBean is, for this object to serialize.
     */
    private CouponBean coupon;  //结算时使用的优惠券

    public String getStatus() {
        return status;
    }

    public String getReplacePay() {
        return replacePay;
    }

    public CouponBean getCoupon() {
        return coupon;
    }
}
