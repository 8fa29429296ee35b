/*
 * Home banner item: an id, a title, an image path and a link to open.
 */
package cn.syrovik.autoparking.bean;

/**
 * 首页轮播图
 */
public class BannerBean {

    private String id;
    private String title;
    private String imgUrl;  //相对BASE_URL的图片路径
    private String url;     //点击打开的网页

    /**
     * Plain getters only; values reach this object through its fields.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
