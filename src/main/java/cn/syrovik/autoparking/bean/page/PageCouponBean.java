/*
 * One page of coupons, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.CouponBean;

/**
 * 优惠券分页
 */
public class PageCouponBean {

    private List<CouponBean> dataList;

    public List<CouponBean> getDataList() {
        return dataList;
    }
}
