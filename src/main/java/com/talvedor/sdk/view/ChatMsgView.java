/*
 * Presenter callbacks that deliver the chat message history or a failure message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYChatMessageBean;

import java.util.List;

public interface ChatMsgView extends BaseView {
    void getChatMsgRecordSuccess(List<XXYChatMessageBean> beans);
    void getChatMsgRecordFail(String msg);
}
