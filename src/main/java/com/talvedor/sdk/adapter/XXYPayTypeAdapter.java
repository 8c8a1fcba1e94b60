/*
 * Binds ThirdPayMethodsBean rows: the icon is loaded from getMethodIcon through ImageLoaderUtil,
 * and the name and check box come from the bean. The adapter never changes a selection itself. The
 * owner sets the beans' selected flags and refreshes the list, and each bind copies the flag onto
 * the check box.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The third-party pay methods (icon, name); the selected one is checked. Selection is made by the
 * list's item click, so the check box only shows it.
 */
public class XXYPayTypeAdapter extends BaseAdapter {
    private Context context;
    private List<XXYPayTypeBean.ThirdPayMethodsBean> data;

    public XXYPayTypeAdapter(Context context, List<XXYPayTypeBean.ThirdPayMethodsBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_pay_type"), parent, false);
        }
        ImageView icon = convertView.findViewById(MResource.getViewId("xxy_item_pay_type_icon"));
        TextView name = convertView.findViewById(MResource.getViewId("xxy_item_pay_type_name"));
        CheckBox selected = convertView.findViewById(MResource.getViewId("xxy_item_pay_type_selected"));
        // The icon is requested again on every bind, including when a recycled row is rebound.
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getMethodIcon(), icon);
        name.setText(data.get(position).getMethodName());
        // The check state is set on every bind, false included, so a recycled row never keeps the
        // previous row's tick.
        selected.setChecked(data.get(position).isSelected());
        return convertView;
    }
}
