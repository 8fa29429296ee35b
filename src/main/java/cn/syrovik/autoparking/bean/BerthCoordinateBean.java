/*
 * Serializable record for one berth: its position as longitude and latitude strings, its
 * identifiers and status, and the order and plate linked to it. Every field is a String with a
 * plain getter and setter, and toString prints all ten.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class BerthCoordinateBean implements Serializable {

    /**
     * The coordinates are kept as text, so a caller must parse them to numbers before any map or
     * distance use, and must handle null when they were never set.
     */
    private String positionLong;
    private String positionLat;
    /**
     * The order is carried as both an id and a serial value, and the berth likewise as berthId,
     * berthSn and berthSnOutside, all separate strings.
     */
    private String orderId;
    private String orderSn;
    private String berthId;
    /** 泊位编号 */
    private String berthSn;
    /** 泊位状态 */
    private String berthStatus;
    /**
     * Order status and berth status are independent strings; nothing here keeps the two
     * consistent.
     */
    private String orderStatus;
    private String plate;
    private String berthSnOutside;  //外部泊位

    /**
     * Prints positionLat after berthStatus rather than next to positionLong, so the output order
     * differs from the field order.
     */
    @Override
    public String toString() {
        return "BerthCoordinateBean{" +
                "positionLong='" + positionLong + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderSn='" + orderSn + '\'' +
                ", berthId='" + berthId + '\'' +
                ", berthSn='" + berthSn + '\'' +
                ", berthStatus='" + berthStatus + '\'' +
                ", positionLat='" + positionLat + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", plate='" + plate + '\'' +
                ", berthSnOutside='" + berthSnOutside + '\'' +
                '}';
    }

    public String getPositionLong() {
        return positionLong;
    }

    public void setPositionLong(String positionLong) {
        this.positionLong = positionLong;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getBerthId() {
        return berthId;
    }

    public void setBerthId(String berthId) {
        this.berthId = berthId;
    }

    public String getBerthSn() {
        return berthSn;
    }

    public void setBerthSn(String berthSn) {
        this.berthSn = berthSn;
    }

    public String getBerthStatus() {
        return berthStatus;
    }

    public void setBerthStatus(String berthStatus) {
        this.berthStatus = berthStatus;
    }

    public String getPositionLat() {
        return positionLat;
    }

    public void setPositionLat(String positionLat) {
        this.positionLat = positionLat;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBerthSnOutside() {
        return berthSnOutside;
    }

    public void setBerthSnOutside(String berthSnOutside) {
        this.berthSnOutside = berthSnOutside;
    }
}
