/*
 * Keeps the Application instance in a static field for code that has no Context. getInstance
 * returns null until onCreate has run.
 */
package cn.syrovik.autoparking.application;

import android.app.Application;

/**
 * 应用入口，保存全局实例供工具类取得Context
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
