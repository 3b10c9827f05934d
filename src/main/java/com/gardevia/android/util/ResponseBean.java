/*
 * Parses a JSON reply with success, status, msg and data fields into public fields. The body is
 * checked for being empty first. Then resolve reads code and success, and reads data twice: once
 * as an object into data and once as an array of objects into list. At most one of these can
 * succeed, and the other ends up null.
 */
package com.gardevia.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBean {
    public List<Map<String, Object>> list;
    public Map<String, Object> data;
    public boolean status = true;
    public int code = 0;
    public String msg = "";
    public String json;

    public ResponseBean(String json) {
        this.json = json;
        Log.e("json:", String.valueOf(json));
        list = new ArrayList<Map<String, Object>>();
        data = new HashMap<String, Object>();
        if (json == null || json.isEmpty()) {
            status = false;
            msg = "获取数据失败,请重试!";
        } else {
            resolve(json);
        }
    }

    private void resolve(String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            // A missing success or status key throws into the catch, which marks the response as
            // failed.
            boolean s = jsonObject.getBoolean("success");
            code = jsonObject.getInt("status");
            resolveData(jsonObject);
            resolveList(jsonObject);
            // data and list are filled even when success is false; only msg and status reflect the
            // failure.
            if (!s) {
                msg = jsonObject.getString("msg");
                status = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
            msg = "解析数据出错!";
        }
    }

    private void resolveList(JSONObject jsonObject) {
        try {
            String liststr = jsonObject.getString("data");
            // getString returns the text "null" for a JSON null, so a null data field leaves list
            // null.
            if (liststr == null || liststr.isEmpty() || liststr.equals("null")) {
                list = null;
            } else {
                JSONArray array = new JSONArray(liststr);
                for (int i = 0; i < array.length(); i++) {
                    // Each element is re-serialised and parsed as an object; a non-object element
                    // throws and discards the whole list.
                    String dstr = String.valueOf(array.get(i));
                    JSONObject dobj = new JSONObject(dstr);
                    Iterator<String> it = dobj.keys();
                    Map<String, Object> map = new HashMap<String, Object>();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = dobj.getString(key);

                        // Values are kept as strings and JSON nulls become empty strings; for
                        // example {"a":1,"b":null} maps a to "1" and b to "".
                        value = value.equals("null") ? "" : value;
                        map.put(key, value);
                    }
                    list.add(map);
                }
            }
        } catch (Exception e) {
            list = null;
        }
    }

    /**
     * Adds to the map created in the constructor; when data is not an object, the map is replaced
     * with null.
     */
    private void resolveData(JSONObject jsonObject) throws JSONException {
        try {
            String dataStr = jsonObject.getString("data");
            if (dataStr == null || dataStr.isEmpty() || dataStr.equals("null")) {

                data = null;
            } else {
                JSONObject dobj = new JSONObject(dataStr);
                Iterator<String> it = dobj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = dobj.getString(key);
                    value = value.equals("null") ? "" : value;
                    data.put(key, value);
                }

            }
        } catch (Exception e) {
            data = null;
        }
    }

}
