/*
 * Groups a user's cars into two CarBean lists, bound and under review, each null until set.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;
import java.util.List;

public class CarBaseBean implements Serializable {
    private List<CarBean> boundCars;
    private List<CarBean> reviewCars;

    /**
     * Joins both lists through each CarBean's toString and labels the output PageCarBean.
     */
    @Override
    public String toString() {
        return "PageCarBean{" +
                "boundCars=" + boundCars +
                ", reviewCars=" + reviewCars +
                '}';
    }

    public List<CarBean> getBoundCars() {
        return boundCars;
    }

    public void setBoundCars(List<CarBean> boundCars) {
        this.boundCars = boundCars;
    }

    public List<CarBean> getReviewCars() {
        return reviewCars;
    }

    public void setReviewCars(List<CarBean> reviewCars) {
        this.reviewCars = reviewCars;
    }
}
