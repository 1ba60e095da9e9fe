package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stands in for nothing outside: small JSON helpers for the server stand-in (org.json's put
 * throws a checked exception).
 */
final class J {
    private J() {
    }

    /** An object from key, value pairs; null values are left out. */
    static JSONObject o(Object... kv) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(json, (String) kv[i], kv[i + 1]);
        }
        return json;
    }

    static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static JSONArray a(Collection<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }

    static JSONObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new Api.Fail(34, "bad json " + e.getMessage());
        }
    }

    static JSONObject copy(JSONObject json) {
        return parse(json.toString());
    }

    /** Copies every key of from into to. */
    static void merge(JSONObject to, JSONObject from) {
        for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            put(to, key, from.opt(key));
        }
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /** A JSON array that arrived either as an array or as its text. */
    static JSONArray array(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
        return new JSONArray();
    }
}
