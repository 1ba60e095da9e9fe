/*
 * Collects placeholder decorations while text is formatted. For each placeholder found, it appends
 * to the shared result array an object with the type and id at that placeholder's index and its
 * [start, end] range as "pos". With types {2} and ids {"u1"}, found([4, 9], 0, ...) appends
 * {"type":2,"id":"u1","pos":[4,9]}.
 */
package com.cydetro.chat.activity.createGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.format.PlaceholderListener;

final class TextFormatCallback implements PlaceholderListener
{
    final ContactGroupApplicationActivity activity;

    final int[] types;

    final String[] ids;

    final JSONArray result;

    TextFormatCallback(ContactGroupApplicationActivity activity, int[] types, String[] ids, JSONArray result)
    {
        this.activity = activity;
        this.types = types;
        this.ids = ids;
        this.result = result;
    }

    @Override
    public void found(int[] range, int index, String value)
    {
        try
        {
            JSONObject item = new JSONObject();
            // index must be within both arrays; only JSONException is caught here.
            item.put("type", types[index]);
            item.put("id", ids[index]);
            JSONArray pos = new JSONArray();
            pos.put(range[0]);
            pos.put(range[1]);
            item.put("pos", pos);
            result.put(item);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
