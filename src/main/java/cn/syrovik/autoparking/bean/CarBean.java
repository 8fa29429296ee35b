/*
 * Serializable car entry: the plate and the review and binding flags as strings, plus a local
 * isShow flag.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class CarBean implements Serializable {

    //页面显示
    private boolean isShow;

    @Override
    public String toString() {
        return "DataList{" +
                ", isReviewed='" + isReviewed + '\'' +
                ", isBound='" + isBound + '\'' +
                ", licencePlate='" + licencePlate + '\'' +
                '}';
    }
    //是否审核通过
    private String isReviewed;
    //是否绑定
    private String isBound;
    //车牌
    private String licencePlate;

    /**
     * The display flag defaults to false and is left out of toString.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * isReviewed and isBound are strings, not booleans, so test them with equals against the
     * expected value. A null means the field was never set.
     */
    public String getIsReviewed() {
        return isReviewed;
    }

    public void setIsReviewed(String isReviewed) {
        this.isReviewed = isReviewed;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public String getIsBound() {
        return isBound;
    }

    public void setIsBound(String isBound) {
        this.isBound = isBound;
    }
}
