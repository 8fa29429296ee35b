/*
 * Charging rule with a page-only selection flag.
 */
package cn.syrovik.autoparking.bean;

/**
 * 收费规则
 */
public class CommRuleBean {

    private String id;
    private String ruleName;
    private String remark;
    //页面选中状态
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * choose has a setter, so a page can mark one rule as picked; the other fields are read-only
     * here.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
