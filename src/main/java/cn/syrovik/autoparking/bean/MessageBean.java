/*
 * Message wrapper whose type, time and text sit in the nested CommonMessage.
 */
package cn.syrovik.autoparking.bean;

/**
 * 消息，内容在 commonMessage 里
 */
public class MessageBean {

    private CommonMessage commonMessage;

    public CommonMessage getCommonMessage() {
        return commonMessage;
    }

    /**
     * Every field is text, including createTime.
     */
    public static class CommonMessage {
        private String busType;     //消息类型
        private String createTime;
        private String content;

        public String getBusType() {
            return busType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
