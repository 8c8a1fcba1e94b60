/*
 * Shows the customer service contacts in four text rows. initView binds the rows and the back
 * button by resource name through MResource. initData paints the status bar white with dark icons
 * and asks the presenter for the data. The presenter answers through the CustomerView callbacks:
 * success fills each row with a fixed label followed by the bean's value, and failure shows the
 * message as a toast.
 */
package com.talvedor.sdk.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.CustomerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.CustomerView;

/**
 * 客服中心: the platform's customer service contacts as the server gives them.
 */
public class XXYCustomerActivity extends BaseActivity<CustomerPresenter, XXYSdkModel> implements CustomerView {
    private ImageView xxy_customer_back;
    private TextView xxy_customer_qq, xxy_customer_phone, xxy_customer_wechat, xxy_customer_time;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_customer");
    }

    @Override
    protected void initView() {
        xxy_customer_back = findViewById(MResource.getViewId("xxy_customer_back"));
        xxy_customer_qq = findViewById(MResource.getViewId("xxy_customer_qq"));
        xxy_customer_phone = findViewById(MResource.getViewId("xxy_customer_phone"));
        xxy_customer_wechat = findViewById(MResource.getViewId("xxy_customer_wechat"));
        xxy_customer_time = findViewById(MResource.getViewId("xxy_customer_time"));
        xxy_customer_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        mPresenter.getCustomerInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids are looked up by name on each click; only the back button has this activity as its
        // listener here, so any other view falls through after the base handling.
        if (v.getId() == MResource.getViewId("xxy_customer_back")) {
            finish();
        }
    }

    @Override
    public void getCustomerInfoSuccess(XXYCustomerInfoBean bean) {
        // String concatenation turns a null field into the text "null" after its label, so a
        // missing value is shown rather than left blank.
        xxy_customer_qq.setText("客服QQ：" + bean.getQq());
        xxy_customer_phone.setText("客服电话：" + bean.getPhone());
        xxy_customer_wechat.setText("客服微信：" + bean.getWeChat());
        xxy_customer_time.setText("工作时间：" + bean.getWorkTime());
    }

    @Override
    public void getCustomerInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
