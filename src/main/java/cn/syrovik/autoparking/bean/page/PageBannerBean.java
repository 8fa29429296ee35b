/*
 * One page of banners, read through getDataList.
 */
package cn.syrovik.autoparking.bean.page;

import java.util.List;

import cn.syrovik.autoparking.bean.BannerBean;

/**
 * 首页轮播图分页
 */
public class PageBannerBean {

    private List<BannerBean> dataList;

    public List<BannerBean> getDataList() {
        return dataList;
    }
}
