/*
 * Null-tolerant getters over org.json objects. Each returns a fallback when the object is null,
 * the key is absent, or the value cannot be converted: an empty array, 0, 0f, an empty object or
 * "". Only the conversion case logs its JSONException.
 */
package com.rensavan.memorytrainer.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public  static JSONArray getJsonArray(JSONObject object , String key){
        JSONArray jsonArray = new JSONArray();
        try {
            if (object!=null && object.has(key)){
                // The fallback JSONArray is a new object not attached to object, so adding to it
                // does not change object.
                jsonArray = object.getJSONArray(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return  jsonArray;
    }
    public  static int getInt(JSONObject object , String key){
        int temp = 0;
        try {
            if (object!=null && object.has(key)){
                // org.json converts numeric strings here, so a value of "5" returns 5; text that
                // is not a number falls back to 0.
                temp = object.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  temp;
    }

    public  static float getFloat(JSONObject object , String key){
        float temp = 0;
        try {
            if (object!=null && object.has(key)){
                // The value is read as a double and narrowed to float, so 0.1 becomes the nearest
                // float and very large values lose precision.
                temp = (float) object.getDouble(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  temp;
    }

    public  static JSONObject getJsonObject(JSONObject object , String key){
        JSONObject jsonObject = new JSONObject();
        try {
            if (object!=null && object.has(key)){
                jsonObject = object.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject;
    }

    public  static String getString(JSONObject object , String key){
        String temp = "";
        try {
            if (object!=null && object.has(key)){
                temp = object.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  temp;
    }
}
