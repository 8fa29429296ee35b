/*
 * Static helpers for formatting and parsing dates and durations, for money, file size and distance
 * text, device identifiers, dp/px conversion, coordinate parsing and simple input checks. Many of
 * the parsing helpers catch failures and return a fixed fallback, such as an empty string, false,
 * 0 or a default coordinate, instead of throwing. durationFormat writes Chinese duration strings,
 * and the timeGet helpers read such strings back apart. The only shared state is a lazily created
 * static Calendar used to count the days in a month.
 */
package cn.syrovik.autoparking.utils;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StringUtil {

    public static String getTimeString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    public static String getPerformTime() {
        // Minute precision, the same yyyyMMddHHmm layout that formatPaymentOrderTime produces.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        return formatter.format(new Date());
    }

    public static String getIMEI(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = TelephonyMgr.getDeviceId();
        // A null or empty device id becomes an empty string, so callers never see null.
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }
    public static String getIMSI(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = TelephonyMgr.getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        return imsi;
    }

    public static String getMacAddress(Context context) {
        // Twelve zeros are returned when Wi-Fi info is unavailable, has no address, or any call
        // throws.
        String macAddress = "000000000000";

        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                // Colons are stripped, so 02:00:00:00:00:00 becomes 020000000000.
                macAddress = wifiInfo.getMacAddress().replace(":", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    public static String getHideNumber(String number) {
        StringBuilder stringBuilder = new StringBuilder();
        // Three masked groups come first, followed by the last four characters: 6222021234567890
        // gives "****  ****  ****  7890". A number shorter than four characters is appended whole.
        stringBuilder.append("****  ****  ****  ");
        if (number.length() >= 4) {
            stringBuilder.append(number.substring(number.length() - 4, number.length()));
        } else {
            stringBuilder.append(number);
        }
        return stringBuilder.toString();
    }

    /**
     * 将保留两位小数并且四舍五入
     * @param formatNum 数字
     * @return 字符串
     */
    public static String doubleFormat(String formatNum) {
        String result = "";
        try {
            BigDecimal data = new BigDecimal(formatNum);
            // HALF_UP rounds a trailing 5 away from zero: "2.345" gives "2.35" and "3" gives
            // "3.00". Unparsable input gives an empty string.
            data = data.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = String.valueOf(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String doubleFormat(int formatNum) {
        return doubleFormat(String.valueOf(formatNum));
    }

    public static String doubleFormat(double formatNum) {
        // The double passes through its String form, so BigDecimal rounds the printed decimal
        // value.
        return doubleFormat(String.valueOf(formatNum));
    }

    public static String dataSizeFormat(long fileS) {
        String fileSizeString;
        // The pattern always prints two decimals, so 1536 bytes is 1.5 KB and prints as 1.50KB.
        DecimalFormat df = new DecimalFormat("####.00");
        if (fileS < 1024) {
            fileSizeString = fileS + "byte";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1024 / 1024) + "MB";
        } else if ((fileS >> 30) < 256) {
            float gSize = (float) fileS / 1024 / 1024 / 1024;
            fileSizeString = df.format(gSize) + "GB";
        } else {
            fileSizeString = "";
        }
        return fileSizeString;
    }

    public static String distanceFormat(float distance) {
        String distanceStr = "";
        if (distance >= 0) {
            if (distance < 1000) {
                // Values are floored, not rounded: 999.9 gives 999m and 1999 gives 1km. Negative
                // distances give an empty string.
                distanceStr = (int) Math.floor(distance) + "m";
            } else {
                distanceStr = ((int) Math.floor(distance / 1000)) + "km";
            }
        }
        return distanceStr;
    }

    public static String distanceFormat(String distanceStr) {
        // -1 marks a null or unparsable string, which the float overload turns into an empty
        // string.
        float distance = -1f;
        try {
            distance = Float.valueOf(distanceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distanceFormat(distance);
    }

    public static String durationFormat(int sec) {
        String timeStr = "";
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (sec > 0) {
            if (sec < 60) {
                second = sec;
            } else if (sec < 60 * 60) {
                minute = sec / 60;
                second = sec % 60;
            } else if (sec < 60 * 60 * 24) {
                hour = sec / 3600;
                minute = sec % 3600 / 60;
                second = sec % 3600 % 60;
            } else {
                // For a day or more, each unit takes the remainder left by the larger ones: 90061
                // gives day 1, hour 1, minute 1, second 1.
                day = sec / (3600 * 24);
                hour = sec % (3600 * 24) / 3600;
                minute = sec % (3600 * 24) % 3600 / 60;
                second = sec % (3600 * 24) % 3600 % 60;
            }
        }
        // Zero parts are left out, so 3725 prints 1小时2分钟5秒 and 60 prints 1分钟. sec <= 0 gives an
        // empty string.
        if (day != 0) {
            timeStr = day + "天";
        }
        if (hour != 0) {
            timeStr += hour + "小时";
        }
        if (minute != 0) {
            timeStr +=  minute + "分钟";
        }
        if (second != 0) {
            timeStr += second + "秒";
        }
        return timeStr;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole number:
        // 10dp at density 2.75 is 27.5 and becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static String timeGetDay(String time) {
        String result = "00";
        // For 1天2小时3分钟 this returns "1"; a string without 天 gives "00".
        if (time.contains("天")) {
            result = time.substring(0, time.indexOf("天"));
        }
        return result;
    }
    public static String timeGetHour(String time) {
        String result = "00";
        if (time.contains("小时")) {
            if (time.contains("天")) {
                // 小时 is two characters long, so the hour is the text between 天 and the start of
                // 小时; 1天2小时 gives "2".
                result = time.substring(time.indexOf("天") + 1, time.indexOf("小时"));
            } else {
                result = time.substring(0, time.indexOf("小时"));
            }
        }
        return result;
    }
    public static String timeGetMinute(String time) {
        String result = "00";
        if (time.contains("分")) {
            if (time.contains("小时")) {
                // Skips the two characters of 小时 and ends at the first 分, so both the 分 and the 分钟
                // endings give the minutes.
                result = time.substring(time.indexOf("小时") + 2, time.indexOf("分"));
            } else if (time.contains("天")) {
                result = time.substring(time.indexOf("天") + 1, time.indexOf("分"));
            } else {
                result = time.substring(0, time.indexOf("分"));
            }
        }
        return result;
    }
    public static String timeGetSecond(String time) {
        // Unlike the other parts, a missing seconds value defaults to "0", not "00".
        String result = "0";
        if (time.contains("秒")) {
            if (time.contains("分")) {
                // durationFormat writes the minute unit as "分钟", the server's order times as "分".
                result = time.substring(time.indexOf("分") + (time.contains("分钟") ? 2 : 1), time.indexOf("秒"));
            } else if (time.contains("小时")) {
                result = time.substring(time.indexOf("小时") + 2, time.indexOf("秒"));
            } else if (time.contains("天")) {
                result = time.substring(time.indexOf("天") + 1, time.indexOf("秒"));
            } else {
                result = time.substring(0, time.indexOf("秒"));
            }
        }
        return result;
    }

    public static List<String> getLastDayString(int lastDay) {
        List<String> lastDayArr = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (lastDay > 0) {
            for (int i = 0; i < lastDay; i++) {
                // Each pass builds a fresh Calendar from the current time, so entry i is i days
                // before today and today comes first. lastDay <= 0 gives an empty list.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 0 - i);
                lastDayArr.add(sdf.format(calendar.getTime()));
            }
        }

        return lastDayArr;
    }

    public static String encodeBase64File(String path) {
        File file = new File(path);
        byte[] buffer = new byte[0];
        try {
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized to the whole file. If opening or reading throws, the buffer
            // stays empty and encodes to an empty string.
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 output on a single line.
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    public static int dp2px(Context context, int dp) {
        // Unlike dip2px, the float result is truncated toward zero, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 对2017-10-11 18:24:13 的时间格式变换为 201710111824
     * @param time 时间
     * @return 时间
     */
    public static String formatPaymentOrderTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable time gives an empty string.
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        return formatter.format(date);
    }

    public static String getAbsoluteImagePath(Context context, int resId) {
        // Builds an android.resource URI from the package name and the numeric resource id.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId)
                .toString();
    }

    /**
     * 判断是否大于等于50元
     * @param money 支付金额
     * @return true
     */
    public static boolean checkMoneyHigher50(String money) {
        try {
            float money_ =  Float.valueOf(money);
            // True only for a parsed value of 50 or more; a non-numeric string gives false.
            if (money_ >= 50) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    public static LatLng getLatLng(String strLat, String strLng) {
        boolean isNumber = true;
        LatLng latLng = null;
        try {
            double lat = Double.valueOf(strLat);
            double lng = Double.valueOf(strLng);
            latLng = new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            isNumber = false;
        } catch (Throwable e) {
            // any other failure also falls back to the default location
            isNumber = false;
        }
        if (!isNumber) {
            // LatLng takes latitude first. The fallback pair matches SpUtil's default coordinateY
            // and coordinateX.
            latLng = new LatLng(45.808984, 126.541745);
        }
        if (latLng == null) {
            latLng = new LatLng(45.808984, 126.541745);
        }
        return latLng;
    }

    public static boolean isPlateAvailable(String plate) {
        // Only the length is checked: 7 to 9 characters inclusive pass, and null or empty fails.
        return !(TextUtils.isEmpty(plate) || plate.length() < 7 || plate.length() > 9);
    }

    public static String dateGetWeekDay(Date date) {
        String weekDay = "";
        // Date.getDay counts from 0 for Sunday, so each case maps to the matching weekday name.
        // The empty default stays only if no case matches.
        switch (date.getDay()) {
            case 0:
                weekDay = "星期日";
                break;
            case 1:
                weekDay = "星期一";
                break;
            case 2:
                weekDay = "星期二";
                break;
            case 3:
                weekDay = "星期三";
                break;
            case 4:
                weekDay = "星期四";
                break;
            case 5:
                weekDay = "星期五";
                break;
            case 6:
                weekDay = "星期六";
                break;
        }
        return weekDay;
    }

    public static boolean isMoneyOverZero(String charge) {
        boolean result = false;
        if (!TextUtils.isEmpty(charge)) {
                try {
                    double money = Double.valueOf(charge);
                    // Empty, unparsable, zero or negative charges all give false.
                    result = money > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return result;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // Returns true for any char outside the listed ranges. These include control characters
        // other than tab, LF and CR, 0xFFFE and 0xFFFF, and the surrogate halves 0xD800 to 0xDFFF,
        // so each half of a character encoded as a surrogate pair is flagged.
        return !(codePoint == 0 ||
                codePoint == 0x9 ||
                codePoint == 0xA ||
                codePoint == 0xD ||
                (codePoint >= 0x20 && codePoint <= 0xD7FF) ||
                (codePoint >= 0xE000 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF));
    }

    /**
     * 获取当前日期的下月第一天
     * @return 日期第一天
     */
    public static String getEffectiveStartTime() {
        Date now = new Date();
        int year = now.getYear();
        int month = now.getMonth();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // The deprecated Date constructor takes years since 1900 and a zero-based month, matching
        // what getYear and getMonth return. In December, month + 1 is 12, which the constructor
        // rolls into January of the next year.
        return sdf.format(new Date(year, month + 1, 1));
    }

    /**
     * 获取从下月起12个月的月末
     * @return 12个月的月末日期
     */
    public static String[] getEffectiveEndTime() {
        Date now = new Date();
        int year = now.getYear();
        // month starts one past the current zero-based month. Once it passes 12 it is reset to 1
        // and year goes up by one. Each of the 12 iterations formats a date whose day is the count
        // returned by getDaysByYearMonth.
        int month = now.getMonth() + 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        List<String> endDays  = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (month > 12) {
                year ++;
                month = 1;
            }
            endDays.add(sdf.format(new Date(year, month, getDaysByYearMonth(year, month))));
            month ++;
        }
        String[] result = new String[12];
        endDays.toArray(result);
        return result;
    }

    private static Calendar calendar;
    /**
     * The static calendar is created once and then reused. Setting it to day 1 before calling
     * getActualMaximum makes it report how many days the given zero-based month has.
     */
    private static int getDaysByYearMonth(int year, int month) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthDiff(String d1, String d2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Calendar bef = Calendar.getInstance();
        Calendar aft = Calendar.getInstance();
        try {
            bef.setTime(df.parse(d1));
            aft.setTime(df.parse(d2));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        //包含首尾月份的计算
        int result = aft.get(Calendar.MONTH) - bef.get(Calendar.MONTH);
        int month = (aft.get(Calendar.YEAR) - bef.get(Calendar.YEAR)) * 12;


        // Counts both end months and ignores the day of the month: 2017-10-11 to 2018-01-05 gives
        // (0 - 9) + 12 + 1 = 4. Unparsable dates give 0.
        return Math.abs(month + result + 1);
    }

    public static String get9Discount(String money) {
        String result;
        if (TextUtils.isEmpty(money)) {
            result = "";
        } else {
            try {
                double money_ = Double.valueOf(money);
                // Takes 10% off and then rounds to two decimals through doubleFormat, so "100"
                // gives "90.00". Empty or non-numeric input gives an empty string.
                result = doubleFormat(money_ * 0.9);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

}
