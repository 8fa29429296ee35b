/*
 * One page of lease cards open for sign-up, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.LeaseStayBean;

/**
 * 可办理的月卡分页
 */
public class PageLeaseStayBean {

    private List<LeaseStayBean> dataList;

    public List<LeaseStayBean> getDataList() {
        return dataList;
    }
}
