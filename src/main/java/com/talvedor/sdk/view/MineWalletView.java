/*
 * Callback pair for the wallet screen: a list of XXYMyWalletBean currencies, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYMyWalletBean;

import java.util.List;

public interface MineWalletView extends BaseView {
    void getCurrencyListSuccess(List<XXYMyWalletBean> list);
    void getCurrencyListFail(String msg);
}
