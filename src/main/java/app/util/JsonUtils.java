/*
 * Turns a JSON string into an object of the given class with Gson, or returns null for null or
 * empty input.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonUtils {


    /**
     * 反序列化 json转对象
     */
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new Gson().fromJson(jsonStr, clazz);
    }


}
