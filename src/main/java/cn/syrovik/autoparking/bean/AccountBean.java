/*
 * Serializable holder for one account's figures, all kept as strings with plain getters and
 * setters. Amounts such as usableAmount, accountBalance and frozenAmount stay text, so the caller
 * must parse them before any arithmetic or comparison. A field that was never set is null.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

/**
 * Because the class is Serializable, an instance can be written whole, for example into a Bundle,
 * with every String field included.
 */
public class AccountBean implements Serializable {

    /**
     * Has accessors like the other fields, but is the one field that toString does not print.
     */
    private String creditAmount;
    private String gatherAmount; //汇总
    private String createTime;
    private String usableAmount; //可用金额
    private String accountBalance;  //账户余额
    private String accountNumber;   //账户号
    private String userName;
    private String frozenAmount;    //冻结金额


    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getGatherAmount() {
        return gatherAmount;
    }

    public void setGatherAmount(String gatherAmount) {
        this.gatherAmount = gatherAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    /**
     * Builds a single-line description in field order from gatherAmount to frozenAmount. Null
     * fields print as the text null inside the quotes, e.g. userName='null'.
     */
    @Override
    public String toString() {
        return "AccountBean{" +
                "gatherAmount='" + gatherAmount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", usableAmount='" + usableAmount + '\'' +
                ", accountBalance='" + accountBalance + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", frozenAmount='" + frozenAmount + '\'' +
                '}';
    }
}
