/*
 * Wraps app payment parameters held under weixinAppPay.
 */
package cn.syrovik.autoparking.bean;

/**
 * 微信下单参数
 */
public class PayWeiXinBean {

    private WeiXinBean weixinAppPay;

    public WeiXinBean getWeixinAppPay() {
        return weixinAppPay;
    }

    /**
     * Seven string fields, each read as stored; nothing here builds or checks the signature.
     */
    public static class WeiXinBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Named packageValue because package is a reserved word in Java.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
