/*
 * Serves a screen for choosing a small account to enter the game with. It can list the accounts,
 * create one, and request game entry for a uid. The three methods issue the same model requests as
 * the matching ones in SmallManagerPresenter but report to SmallToGameView. Nothing ties the calls
 * together: smallToGame accepts any mUid, whether or not it came from a list this presenter
 * loaded.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallToGameView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SmallToGamePresenter extends BasePresenter<SmallToGameView, XXYSdkModel> {
    /***
     *  获取小号列表
     */
    public void getSmallList(String token) {
        mRxManager.add(mModel.getSmallList(token).subscribe(new Consumer<List<XXYSmallListBean>>() {
            @Override
            public void accept(List<XXYSmallListBean> result) throws Exception {
                mView.getSmallListSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getSmallListFail(e.getMessage());
            }
        }));
    }

    /***
     *  创建小号
     */
    public void createSmall(String mName, String serverName, boolean isDefault) {
        // A created account is not added to any list here. The view has to call getSmallList again
        // to see it.
        mRxManager.add(mModel.createSmall(mName, serverName, isDefault).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.createSmallSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.createSmallFail(e.getMessage());
            }
        }));
    }

    /***
     *  小号登入游戏
     */
    public void smallToGame(String mUid) {
        mRxManager.add(mModel.smallToGame(mUid).subscribe(new Consumer<XXYSmallToGameInfoBean>() {
            @Override
            public void accept(XXYSmallToGameInfoBean result) throws Exception {
                mView.smallToGameSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.smallToGameFail(e.getMessage());
            }
        }));
    }
}
