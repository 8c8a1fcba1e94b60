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
    public void updateUserInfo(String headUrl, String nickName) {
        // Same updateUserInfo request as UpdateHeadPresenter, reported to UpdateNickNamView. What
        // changes is whichever of headUrl and nickName the caller passes.
        mRxManager.add(mModel.updateUserInfo(headUrl, nickName).subscribe(new Consumer<Object>() {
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
