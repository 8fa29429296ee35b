/*
 * Holds app-wide static settings: two receiver action strings, a service phone number, a
 * berth-sharing switch, an operator name and a client code string. None of these fields is final.
 */
package cn.syrovik.autoparking.constant;

public class Constant {
	public static String RECEIVER_ACTION_JPUSH = "cn.syrovik.autoparking.receiver.JPush";
	public static String RECEIVER_ACTION_WXPAY = "cn.syrovik.autoparking.receiver.WXPay";
	//服务电话
	public static String SERVICE_PHONE = "00";
	//是否开启共享停车功能 true 开启，false 关闭
	public static boolean isBerthSharing = false;
	//公司名称
	public static String COMPANY_NAME = "Example Parking Operator";
	//根据项目所需客户端标识
	public static String APP_CODES = "yjtcy_android_App";
}
