/*
 * Bank card record. It is Serializable so it can travel as an Intent extra, as the withdrawal
 * screen reads it back with getSerializableExtra.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

/**
 * 银行卡
 */
public class BankCardBean implements Serializable {

    private String accountId;
    private String bankNumber;
    private String belongBankName;
    private String accountStatus;   //activated 已审核
    //页面显示删除按钮
    private boolean show;

    public String getAccountId() {
        return accountId;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBelongBankName() {
        return belongBankName;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    /**
     * show is a page-only flag and the only field with a setter; the others can only be read
     * through this class.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
