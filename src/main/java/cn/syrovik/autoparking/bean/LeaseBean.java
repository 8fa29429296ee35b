/*
 * Serializable monthly-card record. It holds the parking, the card id and status, the effective
 * time range, two plate fields, one phone number, and the card's name and explanation in
 * StayRentCardBean. The STATUS_ values are the strings that monthCardStatus is compared against.
 * StayRentCardBean is a static nested class and can be created on its own, while ParkingBean is an
 * inner class and needs a LeaseBean instance, as in lease.new ParkingBean().
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;

public class LeaseBean implements Serializable {

    /**
     * Compare in the form STATUS_WAIT_PAY.equals(getMonthCardStatus()), which gives false for a
     * null status instead of throwing.
     */
    public static String STATUS_IN_REVIEW = "IN_REVIEW";
    public static String STATUS_AUDIT_FAILURE = "AUDIT_FAILURE";
    public static String STATUS_AUDIT_THROUGH = "AUDIT_THROUGH"; //审核通过
    public static String STATUS_WAIT_PAY = "WAIT_PAY";
    public static String STATUS_PAY_YET = "PAY_YET"; //月卡状态：已支付
    public static String STATUS_IN_EFFECT = "IN_EFFECT"; //生效中
    public static String STATUS_OUT_TIME_PAY = "OUT_TIME_PAY"; //超时未支付
    public static String STATUS_INVALID = "INVALID";  //作废

    private ParkingBean parking;
    /**
     * effectiveStaTime and effectiveEndTime bound the card's effective period as unparsed strings;
     * nothing here checks their order.
     */
    private String effectiveStaTime;
    private String monthlyCardId;
    /**
     * Holds one of the STATUS_ values as received; nothing here rejects other strings.
     */
    private String monthCardStatus;
    private String phoneNumOne;
    private String effectiveEndTime;
    /**
     * The two plate fields are independent, and either may be null.
     */
    private String licencePlateTwo;
    private StayRentCardBean stayRentCard;
    private String licencePlateOne;

    public ParkingBean getParking() {
        return parking;
    }

    public void setParking(ParkingBean parking) {
        this.parking = parking;
    }

    public String getEffectiveStaTime() {
        return effectiveStaTime;
    }

    public void setEffectiveStaTime(String effectiveStaTime) {
        this.effectiveStaTime = effectiveStaTime;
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

    public String getLicencePlateTwo() {
        return licencePlateTwo;
    }

    public void setLicencePlateTwo(String licencePlateTwo) {
        this.licencePlateTwo = licencePlateTwo;
    }

    public String getMonthCardStatus() {
        return monthCardStatus;
    }

    public void setMonthCardStatus(String monthCardStatus) {
        this.monthCardStatus = monthCardStatus;
    }

    public String getLicencePlateOne() {
        return licencePlateOne;
    }

    public void setLicencePlateOne(String licencePlateOne) {
        this.licencePlateOne = licencePlateOne;
    }

    /**
     * The card type's text, a name and an explanation, with no link back to the lease.
     */
    public static class StayRentCardBean implements Serializable{
        /** 说明*/private String rentCardExplain;
        /** 月卡名称*/private String rentCardName;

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
    }

    /**
     * Carries only the parking name.
     */
    public class ParkingBean implements Serializable {
        private String parkingName; //停车点名称

        public String getParkingName() {
            return parkingName;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }

    }
}
