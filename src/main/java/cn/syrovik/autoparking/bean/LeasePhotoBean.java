/*
 * Carries one text value, the photo reference of a monthly card, with a toString that prints it in
 * single quotes for logging.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class LeasePhotoBean implements Serializable {
    private String monthlyCardPhoto;

    @Override
    public String toString() {
        return "LeasePhotoBean{" +
                "monthlyCardPhoto='" + monthlyCardPhoto + '\'' +
                '}';
    }

    public String getMonthlyCardPhoto() {
        return monthlyCardPhoto;
    }

    public void setMonthlyCardPhoto(String monthlyCardPhoto) {
        this.monthlyCardPhoto = monthlyCardPhoto;
    }
}
