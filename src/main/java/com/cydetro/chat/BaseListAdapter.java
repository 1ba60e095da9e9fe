package com.cydetro.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.bradavia.data.ParamMap;

import java.util.List;

/**
 * List adapter over a List or over a ParamMap's values (in the map's order). It keeps the given
 * list or map, so changes to it show after notifyDataSetChanged.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private List list;
    private ParamMap params;

    public BaseListAdapter(Context context, List list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public BaseListAdapter(BaseApplication application, Context context, ParamMap params) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.params = params;
    }

    @Override
    public int getCount() {
        if (params != null) {
            return params.size();
        }
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (params != null) {
            return params.valueAt(position);
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
