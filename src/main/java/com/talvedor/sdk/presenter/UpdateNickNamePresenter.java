package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.UpdateNickNamView;

import io.reactivex.functions.Consumer;

public class UpdateNickNamePresenter extends BasePresenter<UpdateNickNamView, XXYSdkModel> {
    /**
     * 修改用户信息
     */
    public void updateUserInfo(String field, String value) {
        // Same updateUserInfo request as UpdateHeadPresenter, reported to UpdateNickNamView. The
        // field changed is whatever the caller passes.
        mRxManager.add(mModel.updateUserInfo(field, value).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.updateUserInfoSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.updateUserInfoFail(e.getMessage());
            }
        }));
    }
}
