/*
 * Callbacks for the chat screen: success delivers the chat type list or the socket URL, and
 * failure delivers a message string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYChatTypeBean;

import java.util.List;

public interface ChatView extends BaseView {
    void getChatTypeSuccess(List<XXYChatTypeBean> beans);
    void getChatTypeFail(String msg);
    void getSocketUrlSuccess(String socketUrl);
    void getSocketUrlFail(String msg);
}
