/*
 * Binds XXYTabBean titles. The selected tab gets #12C0CC text and a visible underline, and the
 * others get #333333 text with the underline hidden. Selection lives in the beans, so the owner
 * updates the flags and refreshes the adapter.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * Tab titles; the selected tab is coloured and underlined.
 */
public class XXYTabAdapter extends BaseAdapter {
    private Context context;
    private List<XXYTabBean> data;

    public XXYTabAdapter(Context context, List<XXYTabBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_tab"), parent, false);
        }
        TextView title = convertView.findViewById(MResource.getViewId("xxy_item_tab_title"));
        View line = convertView.findViewById(MResource.getViewId("xxy_item_tab_line"));
        // The flag is read once and drives both the text colour and the underline.
        boolean selected = data.get(position).isSelected();
        title.setText(data.get(position).getTitle());
        title.setTextColor(selected ? Color.parseColor("#12C0CC") : Color.parseColor("#333333"));
        // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected tabs
        // stay the same height and the titles do not shift.
        line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
