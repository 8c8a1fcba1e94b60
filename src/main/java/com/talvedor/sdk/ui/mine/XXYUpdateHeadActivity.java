/*
 * Shows a grid of avatar choices fetched by the presenter and saves the tapped one as the user's
 * head image. initData logs a behavior event and requests the list, and getHeadListSuccess appends
 * it to data, then creates or refreshes the adapter. A tap sends the item's image URL to
 * updateUserInfo with a null nickname; AppConfig is updated and the screen closed only on success.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYUpdateHeadAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.UpdateHeadPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.UpdateHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新头像
 */

public class XXYUpdateHeadActivity extends BaseActivity<UpdateHeadPresenter, XXYSdkModel>
    implements UpdateHeadView,
    AdapterView.OnItemClickListener {
    private ImageView xxy_update_head_back;
    private GridView xxy_update_head_gridView;
    /**
     * The adapter shares this list, so appending here and calling notifyDataSetChanged updates the
     * grid.
     */
    private List<XXYUpdateHeadBean> data = new ArrayList<>();
    private XXYUpdateHeadAdapter adapter;
    /**
     * Holds the tapped URL from the tap until the asynchronous success callback stores it; a
     * second tap before the response overwrites it.
     */
    private String headUrl;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_update_head");
    }

    @Override
    protected void initView() {
        xxy_update_head_back = findViewById(MResource.getViewId("xxy_update_head_back"));
        xxy_update_head_gridView = findViewById(MResource.getViewId("xxy_update_head_gridView"));
        xxy_update_head_back.setOnClickListener(this);
        xxy_update_head_gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_selected_head")));
        mPresenter.getHeadList();
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view with this click listener, so any click finishes the
        // screen.
        super.onClick(v);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        headUrl = data.get(position).getImgUrl();
        mPresenter.updateUserInfo(headUrl, null);
    }

    @Override
    public void getHeadListSuccess(List<XXYUpdateHeadBean> list) {
        // Each delivered list is appended, not swapped in for the old one.
        data.addAll(list);
        if (adapter == null) {
            adapter = new XXYUpdateHeadAdapter(mContext, data);
            xxy_update_head_gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHeadListFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void updateUserInfoSuccess(Object result) {
        AppConfig.setHeaderImg(headUrl);
        ToastUtils.showToast(mContext, "头像更新成功");
        finish();
    }

    @Override
    public void updateUserInfoFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }
}
