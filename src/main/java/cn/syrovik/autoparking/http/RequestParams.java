/*
 * Collects GET query parameters in insertion order for getAsyn, storing null values as empty
 * strings.
 */
package cn.syrovik.autoparking.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求参数，null 值按 "" 发送
 */
public class RequestParams {

    final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }
}
