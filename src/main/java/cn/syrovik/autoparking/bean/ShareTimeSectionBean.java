/*
 * Holds one sharing time window as two strings, its start and end; no parsing is done here, and
 * nothing checks that the start comes before the end.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class ShareTimeSectionBean implements Serializable {
    private String startShareTimeSection;
    private String endShareTimeSection;

    public String getStartShareTimeSection() {
        return startShareTimeSection;
    }

    public void setStartShareTimeSection(String startShareTimeSection) {
        this.startShareTimeSection = startShareTimeSection;
    }

    public String getEndShareTimeSection() {
        return endShareTimeSection;
    }

    public void setEndShareTimeSection(String endShareTimeSection) {
        this.endShareTimeSection = endShareTimeSection;
    }
}
