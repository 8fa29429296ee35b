/*
 * Holds the permission name string used for JPush messages as a constant.
 */
package cn.syrovik.autoparking;

public final class Manifest {
    public static final class permission {
        //JPush
        public static final String JPUSH_MESSAGE = "cn.syrovik.autoparking.permission.JPUSH_MESSAGE";
    }
}
