/*
 * Static helpers that read the app version, measure network traffic, detect mobile data, open a
 * URL in a browser, and pick map marker bitmaps from a parking entry's status and free count. The
 * traffic methods share a lazily set context and package manager plus last-seen byte totals. As a
 * result, getUpLoad and getDownLoad each return the bytes counted since the previous call of the
 * same method. Both marker methods turn a drawable resource into a bitmap through
 * drawableToBitmap.
 */
package cn.syrovik.autoparking.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.application.MyApplication;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;

public class AppUtil {

    /**
     * Set from MyApplication on the first traffic read and reused afterwards, together with pm.
     */
    private static Context context;
    private static PackageManager pm;
    /**
     * Last byte totals seen by getUpLoad and getDownLoad. They start at 0, so the first call
     * returns the whole total TrafficStats holds for this uid.
     */
    private static long upLoad;
    private static long downLoad;
    public static final String BROADCAST_ACTION_LOGIN = "cn.gov.forensics.BROADCAST_ACTION_LOGIN";
    public static final String DEVICE_TYPE = "Android";

    /**
     * 获取本地软件版本号名称
     */
    public static String getAppVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty version name gives "", the same result as a package that is not
            // found.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    /**
     * 获取流量
     */
    private static long getTraffic(String type) {
        if(context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }
        if(pm == null) {
            pm = context.getPackageManager();
        }
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
            // Traffic is counted per uid, so it covers everything running under this app's uid.
            int uid = info.applicationInfo.uid;
            if("upLoad".equals(type)) {
                return TrafficStats.getUidTxBytes(uid);
            } else if("downLoad".equals(type)) {
                return TrafficStats.getUidRxBytes(uid);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 means an unknown type or a package that was not found; TrafficStats also reports
        // UNSUPPORTED as -1 where per-uid stats are missing.
        return -1;
    }

    /**
     * 返回上次获取至当前的 上传流量
     */
    public static long getUpLoad() {
        long newUp = getTraffic("upLoad");
        long temp = 0;
        // A negative reading leaves the stored total unchanged and reports 0. Example: stored
        // 1000, new 1500, so the call returns 500 and stores 1500.
        if(newUp >= 0) {
            temp = newUp - upLoad;
            upLoad = newUp;
        }
        return temp;
    }

    /**
     * 返回上次获取至当前的 下载流量
     */
    public static long getDownLoad() {
        long newDown = getTraffic("downLoad");
        long temp = 0;
        if(newDown >= 0) {
            temp = newDown - downLoad;
            downLoad = newDown;
        }
        return temp;
    }


    public static boolean isMobileData(Context c){
        ConnectivityManager connMgr=(ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connMgr.getActiveNetworkInfo();
        // No active network counts as not mobile, and so does any type other than TYPE_MOBILE,
        // such as Wi-Fi.
        if(networkInfo!=null&&networkInfo.getType()==ConnectivityManager.TYPE_MOBILE)
            return true;
        return false;
    }

    /**
     * 调用系统浏览器
     */
    public static void goSystemBrowser(Context ctx, String strContentUrl){
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            if(!strContentUrl.startsWith("http://") && !strContentUrl.startsWith("https://"))
                strContentUrl = "http://" + strContentUrl;
            Uri content_url = Uri.parse(strContentUrl);
            i.addCategory("android.intent.category.BROWSABLE");
            i.setData(content_url);
            ctx.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车位图标状态
     */
    public static Bitmap getParkingMarkBitmap(Context context, ParkingPageBean.ParkingBean bean) {
        Bitmap bitmap = null;
        // A DISABLE status always gives the gray marker, whatever the free count.
        if("DISABLE".equals(bean.getStatus())) {
            bitmap = drawableToBitmap(context,R.drawable.map_parking_gray);
        } else {
            try{
                // Thresholds: 5 or fewer is red, 6 to 10 is orange, above 10 is green; "7" gives
                // orange and negative counts give red. A null or non-numeric count throws, and the
                // catch falls back to green.
                int freeCount = Integer.valueOf(bean.getFreeNumber());
                if(freeCount <= 5) {
                    bitmap = drawableToBitmap(context,R.drawable.map_parking_red);
                } else if(freeCount <= 10) {
                    bitmap = drawableToBitmap(context,R.drawable.map_parking_orange);
                } else {
                    bitmap = drawableToBitmap(context,R.drawable.map_parking_green);
                }
            }catch (Exception e) {
                e.printStackTrace();
                bitmap = drawableToBitmap(context,R.drawable.map_parking_green);
            }
        }
        return bitmap;
    }

    /**
     * 获取车位图标状态
     */
    public static Bitmap getParkingMarkBitmapBig(Context context, ParkingPageBean.ParkingBean bean) {
        Bitmap bitmap = null;
        if("DISABLE".equals(bean.getStatus())) {
            bitmap = drawableToBitmap(context,R.drawable.map_parking_gray_big);
        } else {
            try{
                int freeCount = Integer.valueOf(bean.getFreeNumber());
                if(freeCount <= 5) {
                    bitmap = drawableToBitmap(context,R.drawable.map_parking_red_big);
                } else if(freeCount <= 10) {
                    bitmap = drawableToBitmap(context,R.drawable.map_parking_orange_big);
                } else {
                    bitmap = drawableToBitmap(context,R.drawable.map_parking_green_big);
                }
            }catch (Exception e) {
                e.printStackTrace();
                bitmap = drawableToBitmap(context,R.drawable.map_parking_green_big);
            }
        }
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Context context,int id) {
        Drawable drawable = context.getResources().getDrawable(id);

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables with any transparency get ARGB_8888 so alpha is kept. Opaque ones use RGB_565,
        // which takes half the memory per pixel.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;

        // Needs a drawable with a positive intrinsic size, because createBitmap rejects zero or
        // negative width or height.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds, draw would paint nothing into the bitmap.
        drawable.setBounds(0, 0, w, h);

        drawable.draw(canvas);

        return bitmap;
    }
}
