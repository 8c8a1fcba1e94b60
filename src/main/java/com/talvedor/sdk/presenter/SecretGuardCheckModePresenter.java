package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardCheckModeView;

import io.reactivex.functions.Consumer;

public class SecretGuardCheckModePresenter extends BasePresenter<SecretGuardCheckModeView,XXYSdkModel> {

    /**
     * 是否绑定账号安全
     *
     * @param account
     * @param secretType
     */
    public void checkIsBindSecret(String account, int secretType) {
        // Here account comes before secretType, the reverse of bindSecretGuard, so callers must
        // follow this signature's order. The result reaches the view as an untyped Object.
        mRxManager.add(mModel.checkIsBindSecret(account,secretType).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.checkIsBindSecretSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.checkIsBindSecretFail(e.getMessage());
                    }
                }));
    }
}
