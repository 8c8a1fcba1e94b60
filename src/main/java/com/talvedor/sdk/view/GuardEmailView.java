package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface GuardEmailView extends BaseView {
}
