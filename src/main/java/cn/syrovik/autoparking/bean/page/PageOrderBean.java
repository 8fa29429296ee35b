/*
 * One page of parking orders, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.OrderBean;

/**
 * 订单分页
 */
public class PageOrderBean {

    private List<OrderBean> dataList;

    public List<OrderBean> getDataList() {
        return dataList;
    }
}
