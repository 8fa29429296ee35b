/*
 * Serializable detail of one berth, made of a BerthEBean and a list of SharedBerthBean time
 * windows. BerthEBean in turn nests the parking, owner, business and fee rule objects, so a reader
 * walks from berthE, for example getBerthE().getParking().getParkingName(). All nested types are
 * non-static inner classes. Each instance therefore holds a reference to its enclosing object and
 * needs one to be created, as in detail.new SharedBerthBean() or berthE.new ParkingBean(). When
 * serialized, it writes that enclosing object too.
 */
package cn.syrovik.autoparking.bean;

import java.io.Serializable;
import java.util.List;

public class BerthDetailBean implements Serializable {
    /**
     * Null until set. Any getter chain through it, such as
     * getBerthE().getCommonRule().getRuleName(), needs a null check at each step.
     */
    private BerthEBean berthE;
    /**
     * The windows in which this berth is shared; null until set.
     */
    private List<SharedBerthBean> sharedBerth;

    public BerthEBean getBerthE() {
        return berthE;
    }

    public void setBerthE(BerthEBean berthE) {
        this.berthE = berthE;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this bean.
     */
    public List<SharedBerthBean> getSharedBerth() {
        return sharedBerth;
    }

    /**
     * Keeps the given list by reference rather than copying it.
     */
    public void setSharedBerth(List<SharedBerthBean> sharedBerth) {
        this.sharedBerth = sharedBerth;
    }


    /**
     * One sharing window, given as start and end section strings plus the berth id it belongs to.
     * The times stay unparsed text.
     */
    public class SharedBerthBean implements Serializable{
        /** 结束共享时间*/
        private String endShareTimeSection;
        private String berthId;
        /** 开始共享时间 */
        private String startShareTimeSection;
        public String getEndShareTimeSection() {
            return endShareTimeSection;
        }

        public void setEndShareTimeSection(String endShareTimeSection) {
            this.endShareTimeSection = endShareTimeSection;
        }

        public String getBerthId() {
            return berthId;
        }

        public void setBerthId(String berthId) {
            this.berthId = berthId;
        }

        public String getStartShareTimeSection() {
            return startShareTimeSection;
        }

        public void setStartShareTimeSection(String startShareTimeSection) {
            this.startShareTimeSection = startShareTimeSection;
        }
    }

    /**
     * Main berth record: identity, current plate and order, sensor number, occupancy and charging
     * window, plus nested parking, business, owner and rule objects. Its identity and order fields
     * use the same names as those in BerthCoordinateBean.
     */
    public class BerthEBean implements Serializable {
        /** 车牌 */
        private String plate;
        private ParkingBean parking;

        /** 开杆模式 (手动 SELF_LIFTING, 自动开杆 AUTO_DOOR) */
        private String openState;
        private String orderId;
        private String orderSn;
        private String berthId;
        /** 泊位编号 */
        private String berthSn;
        private BusinessIdBean businessId;
        private OwnerIdBean ownerId;
        /** 外部泊位号 */
        private String berthSnOutside;
        /** "收费时间段"描述 */
        private String useTimeDescription;
        /** 泊位状态 */
        private String berthStatus;
        /** 地磁编号 比如01*/
        private String magnetismNo;
        /** 是否使用 1是占用，0是未占用 */
        private String berthInUse;
        /** 开始收费时间 */
        private String startTime;
        /**
         * Kept as text like startTime; nothing here checks the order of the two.
         */
        private String endTime;
        /** 费用规则 */
        private CommonRuleBean commonRule;


        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public ParkingBean getParking() {
            return parking;
        }

        public void setParking(ParkingBean parking) {
            this.parking = parking;
        }

        /**
         * Returns whatever string was stored. Callers compare it against the two documented
         * values, and any other value passes through unchanged.
         */
        public String getOpenState() {
            return openState;
        }

        public void setOpenState(String openState) {
            this.openState = openState;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getBerthId() {
            return berthId;
        }

        public void setBerthId(String berthId) {
            this.berthId = berthId;
        }

        public String getBerthSn() {
            return berthSn;
        }

        public void setBerthSn(String berthSn) {
            this.berthSn = berthSn;
        }

        public BusinessIdBean getBusinessId() {
            return businessId;
        }

        public void setBusinessId(BusinessIdBean businessId) {
            this.businessId = businessId;
        }

        public OwnerIdBean getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(OwnerIdBean ownerId) {
            this.ownerId = ownerId;
        }

        public String getBerthSnOutside() {
            return berthSnOutside;
        }

        public void setBerthSnOutside(String berthSnOutside) {
            this.berthSnOutside = berthSnOutside;
        }

        public String getUseTimeDescription() {
            return useTimeDescription;
        }

        public void setUseTimeDescription(String useTimeDescription) {
            this.useTimeDescription = useTimeDescription;
        }

        public String getBerthStatus() {
            return berthStatus;
        }

        public void setBerthStatus(String berthStatus) {
            this.berthStatus = berthStatus;
        }

        public String getMagnetismNo() {
            return magnetismNo;
        }

        public void setMagnetismNo(String magnetismNo) {
            this.magnetismNo = magnetismNo;
        }

        /**
         * Holds "1" or "0" as text. Test it with "1".equals(getBerthInUse()) rather than parsing,
         * which also gives false for null.
         */
        public String getBerthInUse() {
            return berthInUse;
        }

        public void setBerthInUse(String berthInUse) {
            this.berthInUse = berthInUse;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public CommonRuleBean getCommonRule() {
            return commonRule;
        }

        public void setCommonRule(CommonRuleBean commonRule) {
            this.commonRule = commonRule;
        }

        /**
         * Wraps only a userId. As an inner class of BerthEBean, it needs a BerthEBean instance to
         * be created.
         */
        public class BusinessIdBean implements Serializable{

            private String userId;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * Fee rule attached to the berth, with name, remark and id all as strings.
         */
        public class CommonRuleBean implements Serializable {

            /** 规定 "XXX:00-XXX:00"*/private String ruleName;
            private String remark;
            private String id;
            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Owner reference holding an alias and an id. Like the other nested types, it is an inner
         * class of BerthEBean.
         */
        public class OwnerIdBean implements Serializable{

            private String userAlias;
            private String userId;

            public String getUserAlias() {
                return userAlias;
            }

            public void setUserAlias(String userAlias) {
                this.userAlias = userAlias;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        public class ParkingBean implements Serializable {
            /** 停车点名 */private String parkingName;
            /**
             * Belongs to the parking and is separate from BerthEBean's field of the same name; the
             * two are set independently and can differ.
             */
            private String useTimeDescription;
            private String parkingId;
            private String address;
            private String parkingSn;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getUseTimeDescription() {
                return useTimeDescription;
            }

            public void setUseTimeDescription(String useTimeDescription) {
                this.useTimeDescription = useTimeDescription;
            }

            public String getParkingId() {
                return parkingId;
            }

            public void setParkingId(String parkingId) {
                this.parkingId = parkingId;
            }

            public String getParkingSn() {
                return parkingSn;
            }

            public void setParkingSn(String parkingSn) {
                this.parkingSn = parkingSn;
            }

            public String getParkingName() {
                return parkingName;
            }

            public void setParkingName(String parkingName) {
                this.parkingName = parkingName;
            }

        }
    }
}
