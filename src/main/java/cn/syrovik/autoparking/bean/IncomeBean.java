/*
 * Serializable pair of income figures, yesterday's and the total, both kept as strings with plain
 * accessors and printed by toString.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable {

    /**
     * The values stay text, so parse them before adding or comparing; an unset value prints as
     * 'null'.
     */
    private String yesterdayIncome; //昨日收入
    private String sumIncome;   //总计

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getSumIncome() {
        return sumIncome;
    }

    public void setSumIncome(String sumIncome) {
        this.sumIncome = sumIncome;
    }

    @Override
    public String toString() {
        return "IncomeBean{" +
                "yesterdayIncome='" + yesterdayIncome + '\'' +
                ", sumIncome='" + sumIncome + '\'' +
                '}';
    }
}
