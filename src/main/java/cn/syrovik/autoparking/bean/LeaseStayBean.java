/*
 * Describes one rent-card plan that can be picked for a lease: its id, code, name, explanation,
 * prices, validity window and audit fields, all held as strings. The one non-text field, isChoose,
 * is a local selection flag that starts false and is read through isChoose() and written through
 * setChoose(), so a list of plans can mark which one is picked.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class LeaseStayBean implements Serializable {
    /**
     * Both totalAmount and amount are text as received; the class never computes one from the
     * other, so any arithmetic needs parsing first.
     */
    private String totalAmount;
    private String effectiveEndTime;
    private String rentCardExplain;
    private String amount;
    private String rentCardName;
    private String createTime;
    private String updateUser;
    private String createUser;
    private String rentCardCode;
    /**
     * effectiveStartTime pairs with effectiveEndTime; its spelled-out Start differs from the Sta
     * used in LeaseDetailBean, so mapping between the two needs explicit copying.
     */
    private String effectiveStartTime;
    private String updateTime;
    private String rentCardId;
    private boolean isChoose;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    /**
     * The setter drops the is prefix (setChoose) so the pair follows the JavaBeans boolean
     * convention for a property named choose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getRentCardExplain() {
        return rentCardExplain;
    }

    public void setRentCardExplain(String rentCardExplain) {
        this.rentCardExplain = rentCardExplain;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRentCardName() {
        return rentCardName;
    }

    public void setRentCardName(String rentCardName) {
        this.rentCardName = rentCardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getRentCardCode() {
        return rentCardCode;
    }

    public void setRentCardCode(String rentCardCode) {
        this.rentCardCode = rentCardCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRentCardId() {
        return rentCardId;
    }

    public void setRentCardId(String rentCardId) {
        this.rentCardId = rentCardId;
    }
}
