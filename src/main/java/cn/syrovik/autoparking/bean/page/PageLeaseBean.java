/*
 * One page of lease cards, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.LeaseBean;

/**
 * 月卡分页
 */
public class PageLeaseBean {

    private List<LeaseBean> dataList;

    public List<LeaseBean> getDataList() {
        return dataList;
    }
}
