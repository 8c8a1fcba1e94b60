/*
 * Single-action screen: it inflates its layout by resource name, tints the status bar white, and
 * when the view looked up as xxy_delete_sucucess is tapped, passes this context to XXYSdk's
 * deleteSucess.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.utils.MResource;

public class XXYDeleteUserActivity extends BaseActivity {
    private TextView xxy_delete_sucucess;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_delete_user");
    }

    @Override
    protected void initView() {
        xxy_delete_sucucess = findViewById(MResource.getViewId("xxy_delete_sucucess"));
        xxy_delete_sucucess.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; ids are resolved by name through MResource at runtime, so
        // the comparison uses that lookup rather than a generated constant.
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_delete_sucucess")) {
            XXYSdk.getInstance(mContext).deleteSucess(mContext);
        }
    }
}
