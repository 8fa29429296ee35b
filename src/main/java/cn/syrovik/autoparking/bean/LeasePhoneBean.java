/*
 * Write-only holder for a plate and phone number; it has setters and no getters.
 */
package cn.syrovik.autoparking.bean;

/**
 * 月卡绑定的车牌和手机号（提交用）
 */
public class LeasePhoneBean {

    private String phoneNumber;
    private String plate;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
