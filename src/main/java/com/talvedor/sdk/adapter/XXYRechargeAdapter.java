/*
 * Binds XXYRechargePlatformBean cells showing the price followed by "元". A cell whose bean is
 * selected gets white text on #12C0CC; the others get #333333 text on #F2F2F2. Selection lives in
 * the beans, so the owner changes the flags and refreshes the grid.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYRechargePlatformBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The fixed amounts to recharge, one a cell; the selected one is filled.
 */
public class XXYRechargeAdapter extends BaseAdapter {
    private Context context;
    private List<XXYRechargePlatformBean> data;

    public XXYRechargeAdapter(Context context, List<XXYRechargePlatformBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_recharge_amt"), parent, false);
        }
        // The layout and the text view use the same resource name, looked up once as a layout and
        // once as a view id.
        TextView price = convertView.findViewById(MResource.getViewId("xxy_item_recharge_amt"));
        boolean selected = data.get(position).isSelected();
        // Example: a price of 30 is shown as "30元".
        price.setText(data.get(position).getPrice() + "元");
        // Both colours are set on every bind, so a recycled cell does not keep the selected look.
        price.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        price.setBackgroundColor(selected ? Color.parseColor("#12C0CC") : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
