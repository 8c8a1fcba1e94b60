/*
 * Sends a login password change and reports the outcome to UpdatePasswordView as either a Success
 * payload or a Fail message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.UpdatePasswordView;

import io.reactivex.functions.Consumer;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordView, XXYSdkModel> {
    /**
     * 玩家修改登陆密码
     */
    public void updatePassword(String oldPassword, String newPassword) {
        // Both passwords are forwarded as given. Any check that they differ, or that the new one
        // was confirmed, has to happen before this call.
        mRxManager.add(mModel.updatePassword(oldPassword, newPassword).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.updatePasswordSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.updatePasswordFail(e.getMessage());
            }
        }));
    }
}
