/*
 * Non-UI base that builds a presenter and model by reflection from the subclass's type arguments
 * in its constructor. It then attaches itself as the presenter's view, as BaseActivity does in
 * onCreate.
 */
package com.talvedor.sdk.base;

import com.talvedor.sdk.rx.RxManager;
import com.talvedor.sdk.utils.SystemUtils;

public class BaseSdk<T extends BasePresenter, E extends BaseModel> implements BaseView {
    protected T mPresenter;
    protected E mModel;
    protected RxManager mRxManager;

    public BaseSdk() {
        mPresenter = (T) SystemUtils.getGenericInstance(this, 0);
        mModel = (E) SystemUtils.getGenericInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.attachView(this);
            if (mModel != null) mPresenter.attachModel(mModel);
        }
        mRxManager = new RxManager();
    }

}
