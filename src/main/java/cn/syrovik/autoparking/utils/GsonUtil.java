/*
 * Parses a JSON string with Gson, either into one object of a given class or, through a
 * TypeToken's type, into a raw List. Each call builds a fresh Gson instance.
 */
package cn.syrovik.autoparking.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    /**
     * 格式化json
     * 返回一个对象
     */
    public static <T> T jsonToClass(String string, Class<T> clazz) {
        T t = null;
        // Any parse failure is printed and gives null, while jsonToClassList lets its exceptions
        // propagate.
        try {
            Gson gson = new Gson();
            t = gson.fromJson(string, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 格式化json
     * 返回一个List
     */
    @SuppressWarnings("unchecked")
    public static List jsonToClassList(String jsonStr, TypeToken typeToken) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, typeToken.getType());
    }
}
