/*
 * Wraps a payment order form returned under the alipayForm key.
 */
package cn.syrovik.autoparking.bean;

/**
 * 支付宝下单参数
 */
public class PayAliBean {

    private AliBean alipayForm;

    public AliBean getAlipayForm() {
        return alipayForm;
    }

    /**
     * Each field keeps its snake_case name, and the getters copy that spelling, such as
     * get_input_charset.
     */
    public static class AliBean {
        private String _input_charset;
        private String body;
        private String notify_url;
        private String out_trade_no;
        private String partner;
        private String payment_type;
        private String seller_id;
        private String service;
        /**
         * sign and sign_type are held as given; nothing in this class checks or builds them.
         */
        private String sign;
        private String sign_type;
        private String subject;
        /**
         * The total is text, not a number.
         */
        private String total_fee;

        public String get_input_charset() {
            return _input_charset;
        }

        public String getBody() {
            return body;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPartner() {
            return partner;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getService() {
            return service;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getSubject() {
            return subject;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
