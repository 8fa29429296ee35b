/*
 * Carries one place or car-park search hit for display: city, district, key and typed input, a map
 * point as an AMap LatLng, a distance text, a rule entity from ParkingPageBean with its count, a
 * total number, a car-park id and a flag for whether the detail view is shown. It only stores and
 * returns values; nothing is computed.
 */
package cn.syrovik.autoparking.bean;

import cn.syrovik.autoparking.bean.page.ParkingPageBean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class SearchResultBean implements Serializable{
    private String city;
    private String district;
    private String key;
    /**
     * pt is the only coordinate; distance is kept as separate text and is not recalculated from
     * it.
     */
    private LatLng pt;
    private String inputStr;
    private String distance;
    private boolean isShowDetail;
    private String parkingId;
    private ParkingPageBean.ParkingBean.CommonRuleEntity commonRuleEntity;
    /**
     * ruleCount is an int, so it reads 0 until set, unlike the String fields, which read null.
     */
    private int ruleCount;
    private String totalNumber;

    /**
     * toString leaves out isShowDetail, parkingId, commonRuleEntity and totalNumber, so log lines
     * built from it do not show those values.
     */
    @Override
    public String toString() {
        return "SearchResultBean{" +
                "city='" + city + '\'' +
                ", key='" + key + '\'' +
                ", district='" + district + '\'' +
                ", pt=" + pt +
                ", inputStr=" + inputStr +
                ", distance=" + distance +
                ", ruleCount=" + ruleCount +
                '}';
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public LatLng getPt() {
        return pt;
    }

    public void setPt(LatLng pt) {
        this.pt = pt;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getRuleCount() {
        return ruleCount;
    }

    public void setRuleCount(int ruleCount) {
        this.ruleCount = ruleCount;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public ParkingPageBean.ParkingBean.CommonRuleEntity getCommonRuleEntity() {
        return commonRuleEntity;
    }

    public void setCommonRuleEntity(ParkingPageBean.ParkingBean.CommonRuleEntity commonRuleEntity) {
        this.commonRuleEntity = commonRuleEntity;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    /**
     * Named setShowDetail to pair with isShowDetail() as the boolean property showDetail.
     */
    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }
}
