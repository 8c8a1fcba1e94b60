/*
 * Fetches one page of chat history through the model and reports it to ChatMsgView. The
 * subscription is registered with mRxManager, and a failure reaches the view only as the
 * throwable's message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ChatMsgView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ChatMsgPresenter extends BasePresenter<ChatMsgView, XXYSdkModel> {

    /**
     * Loads one page of the chat history of chatTypeId. chatType, page and pageSize go to the model
     * unchanged.
     */
    public void getChatMsgRecord(String chatTypeId,int chatType,int page,int pageSize){
        // Nothing here cancels an earlier page request, so several quick calls each start their
        // own subscription and each add it to mRxManager.
        mRxManager.add(mModel.getChatMsgRecord(chatTypeId,chatType,page,pageSize).subscribe(new Consumer<List<XXYChatMessageBean>>() {
            @Override
            public void accept(List<XXYChatMessageBean> responseBean) throws Exception {
                mView.getChatMsgRecordSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                mView.getChatMsgRecordFail(e.getMessage());
            }
        }));
    }
}
