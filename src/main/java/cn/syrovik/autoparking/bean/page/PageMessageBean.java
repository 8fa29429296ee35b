/*
 * One page of messages, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.MessageBean;

/**
 * 消息分页
 */
public class PageMessageBean {

    private List<MessageBean> dataList;

    public List<MessageBean> getDataList() {
        return dataList;
    }
}
