/*
 * Converts between JSON and objects with Gson through one lazily created instance. The Class
 * overload returns null on malformed JSON, and the Type overload accepts generic types such as
 * typed lists.
 */
package com.talnoza.hecapp.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {

    private JsonUtils() {
    }

    private static class SingletonHolder {
        private static final JsonUtils instance = new JsonUtils();
    }

    public static JsonUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * json to Object
     *
     * @param json  json string
     * @param clazz 要转换成的实体类型
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        try {
            Gson gson = new Gson();
            // A syntax error is printed and null is returned, which is why the server-time fetch
            // checks the parsed entity for null.
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 对象转json
     *
     * @param object object
     */
    public String toJson(Object object) {
        // serializeNulls makes null fields appear as JSON null instead of being left out of the
        // output.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(object);
    }

    /**
     * 自定义范型
     *
     * @param json json
     */
    public <T> T fromJson(String json, Type type) {
        T t = null;
        Gson gson = new Gson();
        t = gson.fromJson(json, type);
        return t;
    }

}
