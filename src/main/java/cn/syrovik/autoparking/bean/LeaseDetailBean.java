/*
 * Holds the detail of one monthly lease as plain data: a card record plus a list of gallery
 * images, with nested types for the car park, the rent-card plan and the plate/phone pairs bound
 * to the card. Every value is kept as it was set, mostly as text, and no method parses, checks or
 * derives anything. The nested classes are inner (non-static) classes, so each instance is tied to
 * an enclosing instance: a MonthlyCardBean needs a LeaseDetailBean, and a ParkingBean needs a
 * MonthlyCardBean, e.g. detail.new MonthlyCardBean().
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both fields start null, and the getters return whatever reference was last set, so callers must
 * handle null before reading the card or iterating the gallery.
 */
public class LeaseDetailBean implements Serializable {
    private MonthlyCardBean monthlyCard;
    /**
     * The setter stores the given list reference itself, so later changes made through that list
     * are also seen here.
     */
    private List<GalleryEntityListBean> galleryEntityList;

    public MonthlyCardBean getMonthlyCard() {
        return monthlyCard;
    }

    public void setMonthlyCard(MonthlyCardBean monthlyCard) {
        this.monthlyCard = monthlyCard;
    }

    public List<GalleryEntityListBean> getGalleryEntityList() {
        return galleryEntityList;
    }

    public void setGalleryEntityList(List<GalleryEntityListBean> galleryEntityList) {
        this.galleryEntityList = galleryEntityList;
    }

    /**
     * Because this class is not static, serializing an instance also writes the LeaseDetailBean
     * that encloses it, which is why the outer class must be Serializable too.
     */
    public class MonthlyCardBean implements Serializable {
        private String monthlyCardId;
        private ParkingBean parking;
        private String customerName;
        private String identityCard;
        /**
         * Two phone slots and two plate slots sit side by side here, while monthlyCardConEntitySet
         * below holds plate/phone pairs as a list; nothing in this class keeps the two in step.
         */
        private String phoneNumOne;
        private String phoneNumTwo;
        private String licencePlateOne;
        private String licencePlateTwo;
        /**
         * Start and end of validity are stored as text, and no order between them is enforced
         * here, so any date comparison must parse them first.
         */
        private String effectiveStaTime;
        private String effectiveEndTime;
        private String monthCode;
        /**
         * Amounts are strings, so summing or comparing receivable and netReceipts needs a numeric
         * parse first, for example with BigDecimal.
         */
        private String receivable;
        private String netReceipts;
        private String reviewedIdea;
        private String reviewTime;
        private StayRentCardBean stayRentCard;
        /**
         * Status is free text; this class defines no allowed values and accepts null.
         */
        private String monthCardStatus;
        private List<MonthlyCardConEntitySetBean> monthlyCardConEntitySet;

        public String getReviewTime() {
            return reviewTime;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public String getReviewedIdea() {
            return reviewedIdea;
        }

        public void setReviewedIdea(String reviewedIdea) {
            this.reviewedIdea = reviewedIdea;
        }

        public String getPhoneNumTwo() {
            return phoneNumTwo;
        }

        public void setPhoneNumTwo(String phoneNumTwo) {
            this.phoneNumTwo = phoneNumTwo;
        }

        public ParkingBean getParking() {
            return parking;
        }

        public void setParking(ParkingBean parking) {
            this.parking = parking;
        }

        public String getMonthlyCardId() {
            return monthlyCardId;
        }

        public void setMonthlyCardId(String monthlyCardId) {
            this.monthlyCardId = monthlyCardId;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getPhoneNumOne() {
            return phoneNumOne;
        }

        public void setPhoneNumOne(String phoneNumOne) {
            this.phoneNumOne = phoneNumOne;
        }

        public StayRentCardBean getStayRentCard() {
            return stayRentCard;
        }

        public void setStayRentCard(StayRentCardBean stayRentCard) {
            this.stayRentCard = stayRentCard;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }

        public String getLicencePlateTwo() {
            return licencePlateTwo;
        }

        public void setLicencePlateTwo(String licencePlateTwo) {
            this.licencePlateTwo = licencePlateTwo;
        }

        public String getReceivable() {
            return receivable;
        }

        public void setReceivable(String receivable) {
            this.receivable = receivable;
        }

        public String getLicencePlateOne() {
            return licencePlateOne;
        }

        public void setLicencePlateOne(String licencePlateOne) {
            this.licencePlateOne = licencePlateOne;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getEffectiveStaTime() {
            return effectiveStaTime;
        }

        public void setEffectiveStaTime(String effectiveStaTime) {
            this.effectiveStaTime = effectiveStaTime;
        }

        public String getMonthCode() {
            return monthCode;
        }

        public void setMonthCode(String monthCode) {
            this.monthCode = monthCode;
        }

        public String getMonthCardStatus() {
            return monthCardStatus;
        }

        public void setMonthCardStatus(String monthCardStatus) {
            this.monthCardStatus = monthCardStatus;
        }

        public String getNetReceipts() {
            return netReceipts;
        }

        public void setNetReceipts(String netReceipts) {
            this.netReceipts = netReceipts;
        }

        public List<MonthlyCardConEntitySetBean> getMonthlyCardConEntitySet() {
            return monthlyCardConEntitySet;
        }

        public void setMonthlyCardConEntitySet(List<MonthlyCardConEntitySetBean> monthlyCardConEntitySet) {
            this.monthlyCardConEntitySet = monthlyCardConEntitySet;
        }

        /**
         * Holds only the id and name of the car park the card belongs to; as an inner class of
         * MonthlyCardBean it is created as card.new ParkingBean().
         */
        public class ParkingBean implements Serializable {
            private String parkingId;
            private String parkingName;

            public String getParkingId() {
                return parkingId;
            }

            public void setParkingId(String parkingId) {
                this.parkingId = parkingId;
            }

            public String getParkingName() {
                return parkingName;
            }

            public void setParkingName(String parkingName) {
                this.parkingName = parkingName;
            }
        }

        /**
         * Describes the rent-card plan the monthly card was issued under: its id, display name and
         * explanation text.
         */
        public class StayRentCardBean implements Serializable {
            private String rentCardId;
            private String rentCardName;
            private String rentCardExplain;

            public String getRentCardExplain() {
                return rentCardExplain;
            }

            public void setRentCardExplain(String rentCardExplain) {
                this.rentCardExplain = rentCardExplain;
            }

            public String getRentCardName() {
                return rentCardName;
            }

            public void setRentCardName(String rentCardName) {
                this.rentCardName = rentCardName;
            }

            public String getRentCardId() {
                return rentCardId;
            }

            public void setRentCardId(String rentCardId) {
                this.rentCardId = rentCardId;
            }
        }

        /**
         * One plate/phone pair; the list of these lets a card hold any number of entries, unlike
         * the fixed One/Two fields.
         */
        public class MonthlyCardConEntitySetBean implements Serializable {
            private String plate;
            private String phone;

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    /**
     * Wraps a single image URL; the outer galleryEntityList stays null until set and may be empty
     * when a lease has no pictures.
     */
    public class GalleryEntityListBean implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
