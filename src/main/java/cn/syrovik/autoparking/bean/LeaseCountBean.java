/*
 * Three counts held as strings: an upper limit, a card count and a plate count.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class LeaseCountBean implements Serializable {

    /**
     * Parse these before comparing, since a string comparison would rank "10" below "9".
     */
    private String upperLimit;
    private String cardCount;
    private String plateCount;

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }

    public String getPlateCount() {
        return plateCount;
    }

    public void setPlateCount(String plateCount) {
        this.plateCount = plateCount;
    }

}
