/*
 * Wraps Gson to turn JSON into objects and back, creating a new Gson instance on every call. Both
 * parse methods catch any Exception and return null in its place, so a null result can mean either
 * bad input or a failed conversion.
 */
package com.obdedex.handover.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * GSON工具类
 */

public class GsonUtil {
    /**
     * 反序列化，解析失败时返回null
     * @param json 要解析的json字符串
     * @param token 目标类型的TypeToken
     */
    public static <T> T parseJson(String json, TypeToken<T> token) {
        Gson gson = new Gson();
        try{
            // The TypeToken form keeps generic arguments, so new TypeToken<List<String>>(){} can
            // describe a list type that a Class cannot express.
            return gson.fromJson(json,token.getType());
        }catch (Exception e){
            return null;
        }
    }




    /**
     * 反序列化，json为null或解析失败时返回null
     */
    public static <T> T parseJson(String json,Class<T> classOfT){
        if (json == null){
            return null;
        }
        Gson gson = new Gson();
        try{
            return gson.fromJson(json, classOfT);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 序列化
     * @param object 泛型对象
     * @param <T> 对象泛型
     */
    public static <T> String toJsonStr(T object) {
        Gson gson = new Gson();
        String data = gson.toJson(object);
        return data;
    }

}
