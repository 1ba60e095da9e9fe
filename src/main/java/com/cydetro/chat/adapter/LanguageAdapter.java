/*
 * Lists language names as rows, shows a check image on the one equal to selected, and reports a
 * tapped row's name to LanguageSelectListener. Rows are recycled through a LanguageViewHolder kept
 * in each row's tag.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

import java.util.ArrayList;

public final class LanguageAdapter extends BaseAdapter {
    public LanguageSelectListener listener;
    public ArrayList languages;
    public LanguageViewHolder holder;
    public Context context;
    /**
     * Compared with each row's string using equals; when this or the row's string is null, the
     * check image visibility is left unchanged.
     */
    public String selected;

    public LanguageAdapter(ArrayList langs, String string, Context cont) {
        languages = langs;
        selected = string;
        context = cont;
    }

    public final int getCount() {
        return languages.size();
    }

    public final Object getItem(int position) {
        return languages.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View cView, ViewGroup parent) {
        View v;
        if (cView == null) {
            holder = new LanguageViewHolder(this);
            v = LayoutInflater.from(context).inflate(R.layout.language_setting_item, null);
            holder.layout = (RelativeLayout) v.findViewById(R.id.language_layout);
            holder.title = (TextView) v.findViewById(R.id.language_title);
            holder.checkImage = (ImageView) v.findViewById(R.id.check_img);

            v.setTag(holder);
        } else {
            v = cView;
            holder = (LanguageViewHolder) v.getTag();
        }
        // Entries must be strings, and the raw entry becomes the row title.
        String lang = (String) languages.get(position);
        holder.title.setText(lang);

        if ((selected != null) && (lang != null)) {
            if (lang.equals(selected)) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }
        }
        // A new listener on each bind captures this row's language, so a recycled view reports the
        // language it now shows.
        holder.layout.setOnClickListener(new LanguageClickListener(this, lang));
        return v;
    }
}
