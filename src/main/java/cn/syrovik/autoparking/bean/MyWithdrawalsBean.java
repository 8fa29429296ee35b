/*
 * Holds one withdrawal record as text (amount, time, name, status and serial number), plus named
 * status codes for withdrawal states and a toString that lists all five fields.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class MyWithdrawalsBean implements Serializable {

    /**
     * Status codes are plain strings, so drawStatus must be compared with equals(), e.g.
     * WITHDRAWALS_STATUS_YET.equals(bean.getDrawStatus()), which also returns false rather than
     * throwing when drawStatus is null.
     */
    public final static String WITHDRAWALS_STATUS_OTHER = "other";//（其他状态）
    public final static String WITHDRAWALS_STATUS_WAITVERIFY = "drawWaitVerify";//（提现待审核）
    public final static String WITHDRAWALS_STATUS_VERIFIED = "drawVerified";//（提现已审核）
    public final static String WITHDRAWALS_STATUS_CANCEL = "drawCancel";//（提现取消）
    public final static String WITHDRAWALS_STATUS_YET = "drawYet";//（提现完成）

    private String tradeAmount;// 交易金额
    private String tradeTime;// 交易时间
    private String tradeName;// 交易名称
    /**
     * Nothing here restricts drawStatus to the constants above; any other string, or null, is
     * stored as given.
     */
    private String drawStatus;// 交易状态
    private String tradeSn;// 交易编号

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }

    @Override
    public String toString() {
        return "MyWithdrawalsBean{" +
                "tradeAmount='" + tradeAmount + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                ", tradeName='" + tradeName + '\'' +
                ", drawStatus='" + drawStatus + '\'' +
                ", tradeSn='" + tradeSn + '\'' +
                '}';
    }
}
