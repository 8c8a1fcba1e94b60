/*
 * Binds a list of XXYUpdateHeadBean to cells that each load getImgUrl into an ImageView through
 * ImageLoaderUtil. The xxy_icon_float_default_header drawable id is passed along with the URL.
 * Choosing a picture is handled by the grid's owner.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The head pictures to choose from, one image a cell.
 */
public class XXYUpdateHeadAdapter extends BaseAdapter {
    private Context context;
    private List<XXYUpdateHeadBean> data;

    public XXYUpdateHeadAdapter(Context context, List<XXYUpdateHeadBean> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_update_head"), parent, false);
        }
        ImageView head = convertView.findViewById(MResource.getViewId("xxy_item_update_head"));
        // The load is requested on every bind, so a recycled cell is given the image for its new
        // position.
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getImgUrl(), head, MResource.getDrawableId("xxy_icon_float_default_header"));
        return convertView;
    }
}
