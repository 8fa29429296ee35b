/*
 * Dispute reason: a display name and its dictionary code.
 */
package cn.syrovik.autoparking.bean;

/**
 * 纠纷原因（字典项）
 */
public class DisputeBean {

    private String typeName;
    private String dictionaryCode;

    public String getTypeName() {
        return typeName;
    }

    public String getDictionaryCode() {
        return dictionaryCode;
    }
}
