/*
 * Loads two things from the model for a chat screen: the list of chat types and the socket URL
 * string. Each is an independent request whose Disposable goes to mRxManager. The two calls share
 * no state and may be made in any order, and each result or error message goes to the matching
 * ChatView callback.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYChatTypeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ChatView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ChatPresenter extends BasePresenter<ChatView, XXYSdkModel> {

    public void getChatType(){
        mRxManager.add(mModel.getChatType().subscribe(new Consumer<List<XXYChatTypeBean>>() {
            @Override
            public void accept(List<XXYChatTypeBean> responseBean) throws Exception {
                mView.getChatTypeSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                mView.getChatTypeFail(e.getMessage());
            }
        }));
    }

    public void getSocketUrl(){
        // The URL string is passed on as received, with no check here for null or empty.
        mRxManager.add(mModel.getSocketUrl().subscribe(new Consumer<String>() {
            @Override
            public void accept(String responseBean) throws Exception {
                mView.getSocketUrlSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                mView.getSocketUrlFail(e.getMessage());
            }
        }));
    }
}
