/*
 * Binds XXYMyWalletBean rows showing each currency's name and amount, and wires three buttons per
 * row. The two recharge buttons both go through toRecharge, which opens
 * XXYRechargePlatformActivity and differs between them only in the isMySelf extra. The transfer
 * button opens XXYTransferAccountsActivity and also passes the current amount. Every screen is
 * started from the context given to the constructor, and each click reads the bean from data at
 * that moment.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargePlatformActivity;
import com.talvedor.sdk.ui.mine.wallet.XXYTransferAccountsActivity;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * The wallet's currencies with their balances. Each row recharges the currency for oneself or for
 * another account, or transfers it.
 */
public class XXYMyWalletAdapter extends BaseAdapter {
    private Context context;
    private List<XXYMyWalletBean> data;

    public XXYMyWalletAdapter(Context context, List<XXYMyWalletBean> data) {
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

    /**
     * position is final so the listeners below can capture it. New listeners are set on every
     * bind, so a recycled row always acts on the position it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_my_wallet"), parent, false);
        }
        TextView name = convertView.findViewById(MResource.getViewId("xxy_item_wallet_name"));
        TextView amt = convertView.findViewById(MResource.getViewId("xxy_item_wallet_amt"));
        TextView recharge = convertView.findViewById(MResource.getViewId("xxy_item_wallet_recharge"));
        TextView rechargeOther = convertView.findViewById(MResource.getViewId("xxy_item_wallet_recharge_other"));
        TextView transfer = convertView.findViewById(MResource.getViewId("xxy_item_wallet_transfer"));
        name.setText(data.get(position).getCurrencyName());
        // String.valueOf turns the amount into text; a bare int passed to setText would be read as
        // a string resource id instead.
        amt.setText(String.valueOf(data.get(position).getCurrencyAmt()));
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a recharge of the user's own account.
                toRecharge(position, true);
            }
        });
        rechargeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a recharge for another account.
                toRecharge(position, false);
            }
        });
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XXYTransferAccountsActivity.class);
                // The extras are read when the button is clicked, not when the row is bound. If
                // the list shrank in between, data.get throws IndexOutOfBoundsException.
                intent.putExtra("currencyId", data.get(position).getCurrencyId());
                intent.putExtra("currencyName", data.get(position).getCurrencyName());
                // Unlike the recharge extras, the transfer screen also receives the current
                // balance.
                intent.putExtra("currencyAmt", data.get(position).getCurrencyAmt());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Both recharge buttons share this method. Example: tapping the second row's "recharge other"
     * passes isMySelf false with that row's currencyId and currencyName.
     */
    private void toRecharge(int position, boolean isMySelf) {
        Intent intent = new Intent(context, XXYRechargePlatformActivity.class);
        intent.putExtra("isMySelf", isMySelf);
        intent.putExtra("currencyId", data.get(position).getCurrencyId());
        intent.putExtra("currencyName", data.get(position).getCurrencyName());
        // No FLAG_ACTIVITY_NEW_TASK is added, so the constructor's context must be an Activity
        // context.
        context.startActivity(intent);
    }
}
