/*
 * List of app versions, each with a code, a version and a download path.
 */
package cn.syrovik.autoparking.bean;

import java.util.List;

/**
 * 应用版本信息
 */
public class UpdateAppBean {

    private List<AppList> appList;

    public List<AppList> getAppList() {
        return appList;
    }

    /**
     * appVersion is text; any comparison of versions happens in the caller.
     */
    public static class AppList {
        private String appCode;
        private String appVersion;
        private String appUrl;  //相对BASE_URL的下载路径

        public String getAppCode() {
            return appCode;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
