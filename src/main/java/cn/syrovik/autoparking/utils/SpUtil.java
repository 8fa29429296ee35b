/*
 * Keeps app settings in Android SharedPreferences behind a lazily created singleton. The login
 * token goes in the USER_CONFIG file, and location, read flags and agreement state go in the
 * appConfig file. Public save/get pairs go through private string and boolean helpers. Each helper
 * reopens its preference file into the shared sp field before reading, or before writing with a
 * synchronous commit.
 */
package cn.syrovik.autoparking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtil {

    private final String LOG_TAG = SpUtil.class.getSimpleName();
    private static SpUtil instance;
    private Context context;
    /**
     * Reassigned by every helper before use, so it only holds whichever file was opened most
     * recently.
     */
    private SharedPreferences sp;

    private static final String CONFIG_STR = "appConfig";
    public static final String USER_CONFIG = "userConfig";
    private SpUtil(Context context) {
        this.context = context;
    }

    public static SpUtil getInstance(Context context) {
        // The Context passed on the first call is kept for the life of the instance, and Context
        // arguments passed later are ignored.
        if (instance == null) {
            instance = new SpUtil(context);
        }
        return instance;
    }

    private String getConfigStr(String key) {
        sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
        // A missing key reads as an empty string here, unlike the overload that takes a file name,
        // which returns null.
        return sp.getString(key, "");
    }


    private void saveConfigStr(String key, String value) {
        sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        // commit writes synchronously on the calling thread; its boolean result is discarded.
        ed.commit();
    }

    private void saveConfigBl(String key, boolean value) {
        sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    private boolean getConfigBl(String key) {
        sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
        // An unset flag reads as false.
        return sp.getBoolean(key, false);
    }

    private void saveConfigStr(String key, String value, String configName) {
        sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getConfigStr(String key, String configName) {
        sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public void saveToken(String token) {
        saveConfigStr("token", token, USER_CONFIG);
    }

    /**
     * token保存在XML文件里，不加密
     * @return token
     */
    public String getToken() {
        // Returns null when no token has been saved, because the overload that takes a file name
        // defaults to null.
        return getConfigStr("token", USER_CONFIG);
    }

    /**
     * 存储消息是否已阅读的标识，默认为已阅读，即true
     * @param isRead 是否
     */
    public void saveMessageIsRead(boolean isRead) {
        saveConfigBl("messageIsRead", isRead);
    }

    /**
     * 获取消息是否已阅读的标识，默认为已阅读，即true
     * @return 是否
     */
    public boolean getMessageIsRead() {
        sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
        // Reads directly instead of through getConfigBl, so an unset flag defaults to true rather
        // than false.
        return sp.getBoolean("messageIsRead", true);
    }

    /**
     * 存储当前经度
     * @param x 经度 String
     */
    public void saveCoordinateX(String x) {
        saveConfigStr("coordinateX", x);
    }

    /**
     * 获取当前经度
     * @return String
     */
    public String getCoordinateX() {
        String coordinateX = getConfigStr("coordinateX");
        // With nothing stored, falls back to the same longitude that StringUtil.getLatLng uses as
        // its default.
        if (TextUtils.isEmpty(coordinateX)) {
            coordinateX = "126.541745";
        }
        return coordinateX;
    }

    /**
     * 存储当前纬度
     * @param y 纬度 String
     */
    public void saveCoordinateY(String y) {
        saveConfigStr("coordinateY", y);
    }

    /**
     * 获取当前纬度
     * @return String
     */
    public String getCoordinateY() {
        String coordinateY = getConfigStr("coordinateY");
        // With nothing stored, falls back to the same latitude that StringUtil.getLatLng uses as
        // its default.
        if (TextUtils.isEmpty(coordinateY)) {
            coordinateY = "45.808984";
        }
        return coordinateY;
    }

    /**
     * 存储当前城市信息
     * @param city 城市名称
     */
    public void saveLocalCity(String city) {
        saveConfigStr("city", city);
    }

    /**
     * 获取当前定位城市信息
     * @return 城市名称
     */
    public String getLocalCity() {
        String city = getConfigStr("city");
        // An empty or null read is normalized to an empty string, so callers never get null.
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        return city;
    }

    /**
     * 存储当前的定位功能是否开启
     * @param isStart 是否开启
     */
    public void saveLocationStart(boolean isStart) {
        saveConfigBl("isLocationStart", isStart);
    }

    /**
     * 获取当前的定位功能是否开启
     * @return 是否开启
     */
    public boolean isLocationStart() {
        // Unset reads as false, so location counts as off until a value is saved.
        return getConfigBl("isLocationStart");
    }

    public void saveCouponIsRead(boolean couponIsRead) {
        saveConfigBl("couponIsRead", couponIsRead);
    }

    public boolean getCouponIsRead() {
        // Unset reads as false through getConfigBl.
        return getConfigBl("couponIsRead");
    }

    public void saveAgreement(boolean isAgreeAgreement) {
        saveConfigBl("agreement", isAgreeAgreement);
    }

    public boolean getAgreement() {
        // Unset reads as false, so the agreement counts as not accepted until saved.
        return getConfigBl("agreement");
    }
}
