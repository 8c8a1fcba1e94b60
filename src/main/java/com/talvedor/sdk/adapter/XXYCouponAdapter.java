/*
 * Binds a list of XXYCouponBean to rows that show only each coupon's discodeName. The list is held
 * by reference, so changes to it show once the adapter is refreshed.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The coupons offered for an order, one name a row.
 */
public class XXYCouponAdapter extends BaseAdapter {
    private Context context;
    private List<XXYCouponBean> data;

    public XXYCouponAdapter(Context context, List<XXYCouponBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null: a null list makes this throw NullPointerException.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row the list does not hand back for reuse is inflated. Passing the parent with
        // false applies its layout params without attaching the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_coupon"), parent, false);
        }
        TextView name = convertView.findViewById(MResource.getViewId("xxy_item_coupon_name"));
        name.setText(data.get(position).getDiscodeName());
        return convertView;
    }
}
