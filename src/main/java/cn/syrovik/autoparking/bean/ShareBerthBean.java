/*
 * Describes one shared parking berth entry: a check record id, the outside berth number, the
 * car-park name and a review flag. The berth itself is nested as BerthBean, which holds its id,
 * number, current plate, usage text, status and open state. All values are strings and are stored
 * as given.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

/**
 * berthSnOutside exists both here and in BerthBean; the two fields are independent, so setting one
 * leaves the other unchanged.
 */
public class ShareBerthBean implements Serializable {
    private String berthSnOutside;
    private String berthCheckId;
    private String parkingName;
    /**
     * isReviewed is text, not a boolean, so its getter is getIsReviewed and checks on it must
     * compare strings.
     */
    private String isReviewed;
    private BerthBean berth;

    public String getIsReviewed() {
        return isReviewed;
    }

    public void setIsReviewed(String isReviewed) {
        this.isReviewed = isReviewed;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getBerthCheckId() {
        return berthCheckId;
    }

    public void setBerthCheckId(String berthCheckId) {
        this.berthCheckId = berthCheckId;
    }

    public BerthBean getBerth() {
        return berth;
    }

    public void setBerth(BerthBean berth) {
        this.berth = berth;
    }

    public String getBerthSnOutside() {
        return berthSnOutside;
    }

    public void setBerthSnOutside(String berthSnOutside) {
        this.berthSnOutside = berthSnOutside;
    }

    /**
     * As an inner class, an instance is created through an outer instance, e.g. share.new
     * BerthBean(), and serializing it also writes that outer ShareBerthBean.
     */
    public class BerthBean implements Serializable {
        private String berthId;
        private String berthSnOutside;
        private String plate;
        private String useTimeDescription;
        private String berthStatus;
        private String openState;

        public String getOpenState() {
            return openState;
        }

        public void setOpenState(String openState) {
            this.openState = openState;
        }

        public String getUseTimeDescription() {
            return useTimeDescription;
        }

        public void setUseTimeDescription(String useTimeDescription) {
            this.useTimeDescription = useTimeDescription;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getBerthId() {
            return berthId;
        }

        public void setBerthId(String berthId) {
            this.berthId = berthId;
        }

        public String getBerthStatus() {
            return berthStatus;
        }

        public void setBerthStatus(String berthStatus) {
            this.berthStatus = berthStatus;
        }

        public String getBerthSnOutside() {
            return berthSnOutside;
        }

        public void setBerthSnOutside(String berthSnOutside) {
            this.berthSnOutside = berthSnOutside;
        }
    }
}
