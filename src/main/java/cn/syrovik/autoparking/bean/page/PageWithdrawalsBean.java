/*
 * One page of withdrawal records, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.MyWithdrawalsBean;

/**
 * 提现记录分页
 */
public class PageWithdrawalsBean {

    private List<MyWithdrawalsBean> dataList;

    public List<MyWithdrawalsBean> getDataList() {
        return dataList;
    }
}
