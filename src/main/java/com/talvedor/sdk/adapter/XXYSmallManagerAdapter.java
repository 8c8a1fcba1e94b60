/*
 * Binds XXYSmallListBean rows, each with a name and edit and delete buttons. Only the row whose
 * bean reports isCurrentLogin shows the current marker and the switch button. All three buttons
 * only pass the row position to XXYManagerCall; the edit, delete and switch work is done by the
 * screen that implements it.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The sub-accounts with their edit and delete buttons; the one logged in is marked and carries
 * the switch-account button.
 */
public class XXYSmallManagerAdapter extends BaseAdapter {
    private Context context;
    private List<XXYSmallListBean> data;
    private XXYManagerCall call;

    public XXYSmallManagerAdapter(Context context, List<XXYSmallListBean> data, XXYManagerCall call) {
        this.context = context;
        this.data = data;
        // Must be non-null, since every button tap calls it without checking.
        this.call = call;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_small_manager"), parent, false);
        }
        TextView name = convertView.findViewById(MResource.getViewId("xxy_item_small_name"));
        TextView current = convertView.findViewById(MResource.getViewId("xxy_item_small_current"));
        TextView edit = convertView.findViewById(MResource.getViewId("xxy_item_small_edit"));
        TextView del = convertView.findViewById(MResource.getViewId("xxy_item_small_del"));
        TextView change = convertView.findViewById(MResource.getViewId("xxy_item_small_change"));
        // One flag drives both views. GONE is set explicitly, so a recycled row that used to be
        // the current one loses the marker and the button, and their space collapses.
        boolean isCurrent = data.get(position).isCurrentLogin();
        name.setText(data.get(position).getmName());
        current.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        change.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. After the owner removes an item,
                // it must refresh the adapter before the remaining rows report their new
                // positions.
                call.onManagerEdit(position);
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; removing the item from the list is left to the
                // callback's owner.
                call.onManagerDel(position);
            }
        });
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only on the current-login row, so in practice this fires
                // only for that row.
                call.onManagerChange(position);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the owning screen. Each method receives the tapped row's index in the list
     * given to the constructor.
     */
    public interface XXYManagerCall {
        void onManagerEdit(int position);

        void onManagerDel(int position);

        void onManagerChange(int position);
    }
}
