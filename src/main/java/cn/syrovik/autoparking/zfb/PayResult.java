/*
 * Splits the raw result on semicolons and keeps the values of the resultStatus and result entries;
 * null or empty input leaves both null.
 */
package cn.syrovik.autoparking.zfb;

import android.text.TextUtils;

/**
 * 解析支付宝返回的 resultStatus={..};memo={..};result={..}（memo 不用）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String item : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; checked the other
            // way round, a status entry would fail the result prefix and set result to null.
            if (item.startsWith("resultStatus")) {
                resultStatus = value(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = value(item, "result");
            }
        }
    }

    private String value(String item, String key) {
        String prefix = key + "={";
        int end = item.lastIndexOf("}");
        // E.g. result={ok} gives ok; an entry without the prefix or a closing brace gives null.
        return item.startsWith(prefix) && end >= prefix.length() ? item.substring(prefix.length(), end) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
