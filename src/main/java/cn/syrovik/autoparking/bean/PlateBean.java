/*
 * Holds one plate string for the user's plate list.
 */
package cn.syrovik.autoparking.bean;

/**
 * 用户车牌
 */
public class PlateBean {

    private String licencePlate;

    public String getLicencePlate() {
        return licencePlate;
    }
}
