/*
 * Binds XyPayMethodsBean rows showing the method's name, balance and entered amount. The amount
 * field is not edited in place. A tap reports the row position to InputContentListener, and a new
 * amount appears only after the owner stores it in the bean and refreshes the list.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The platform's own means of payment (platform currency, tickets): name, balance and the amount
 * entered to use. Tapping the amount asks the listener for a new one.
 */
public class XXYPlatformPayAdapter extends BaseAdapter {
    private Context context;
    private List<XXYPayTypeBean.XyPayMethodsBean> data;
    /**
     * Must be non-null, since every tap on an amount calls it without checking.
     */
    private InputContentListener listener;

    public XXYPlatformPayAdapter(Context context, List<XXYPayTypeBean.XyPayMethodsBean> data, InputContentListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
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
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_platform_pay"), parent, false);
        }
        TextView name = convertView.findViewById(MResource.getViewId("xxy_item_platform_pay_name"));
        TextView balance = convertView.findViewById(MResource.getViewId("xxy_item_platform_pay_balance"));
        TextView input = convertView.findViewById(MResource.getViewId("xxy_item_platform_pay_input"));
        XXYPayTypeBean.XyPayMethodsBean bean = data.get(position);
        name.setText(bean.getMethodName());
        // A null balance is shown as 0. For example, a null amount gives "余额:0", and an amount of
        // 12 gives "余额:12".
        balance.setText("余额:" + (bean.getMethodAmt() == null ? 0 : bean.getMethodAmt()));
        input.setText(bean.getInputAmt());
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and refers to an index in the list given
                // to the constructor.
                listener.inputContent(position);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the owning screen to collect the amount for the tapped row.
     */
    public interface InputContentListener {
        void inputContent(int position);
    }
}
