/*
 * Shows one chat's message list and input box. initData reads the chat id and type from the
 * arguments and requests a page of history; on success the rows are copied into msgList, marking
 * those sent by the current uid, and the adapter is created over that list. Sending builds a
 * Code-1 message and posts it as a code-21 event for the activity to put on the socket. Incoming
 * code-22 events are parsed, and those with Code 1 for this chat's id are appended; the input is
 * cleared only then.
 */
package com.talvedor.sdk.ui.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talvedor.sdk.adapter.XXYChatAdapter;
import com.talvedor.sdk.base.BaseFragment;
import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ChatMsgPresenter;
import com.talvedor.sdk.ui.message.bean.ReceiveMessageBean;
import com.talvedor.sdk.ui.message.bean.SendMessageBean;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.SoftKeyBoardListener;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ChatMsgView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYChatFragment extends BaseFragment<ChatMsgPresenter, XXYSdkModel> implements ChatMsgView {

    /**
     * Sent as ReadId in outgoing messages and compared with String.valueOf of an incoming ReadId
     * to pick this chat's messages.
     */
    private String chatTypeId;
    private int chatType;

    private RecyclerView xxy_chat_content;
    private EditText xxy_chat_input_msg;
    private Button xxy_chat_send_msg;

    /**
     * The adapter is built over this same list, so rows added here show up after a notify.
     */
    private List<XXYChatMessageBean> msgList = new ArrayList<>();

    /**
     * Page and size are passed as they stand to the history request.
     */
    private int page = 1;
    private int size = 10;

    LinearLayoutManager manager;

    private XXYChatAdapter chatAdapter;

    public static XXYChatFragment newInstance(String chatTypeId, int chatType) {
        XXYChatFragment chatFragment = new XXYChatFragment();
        // The id and type travel in the arguments Bundle, which the framework keeps when it
        // recreates the fragment; initData reads them back.
        Bundle bundle = new Bundle();
        bundle.putString("chatTypeId", chatTypeId);
        bundle.putInt("chatType", chatType);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_fragment_chat");
    }

    @Override
    protected void initView() {
        // Every live chat fragment receives each code-22 event and keeps those of its own chat.
        EventBusUtils.register(this);
        xxy_chat_content = mView.findViewById(MResource.getViewId("xxy_chat_content"));
        xxy_chat_input_msg = mView.findViewById(MResource.getViewId("xxy_chat_input_msg"));
        xxy_chat_send_msg = mView.findViewById(MResource.getViewId("xxy_chat_send_msg"));

        xxy_chat_send_msg.setOnClickListener(this);

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置是否从底部开始堆叠显示，为false则从顶部正常显示
        manager.setStackFromEnd(false);
        xxy_chat_content.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        chatTypeId = getArguments().getString("chatTypeId");
        chatType = getArguments().getInt("chatType");
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // With the keyboard up, the list jumps to its last row so the newest message stays
                // visible.
                xxy_chat_content.scrollToPosition(msgList.size() - 1);
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, the list is scrolled back to the top.
                xxy_chat_content.scrollTo(0, 0);
            }
        });
        // Emptying the list first stops a repeated initData from stacking a second copy of the
        // history.
        msgList.clear();
        mPresenter.getChatMsgRecord(chatTypeId, chatType, page, size);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String content = xxy_chat_input_msg.getText().toString().trim();
        // The text is trimmed first, so input that is blank or only whitespace sends nothing.
        if (MyUtil.isEmpty(content)) {
            return;
        }
        SendMessageBean messageBean = new SendMessageBean();
        // Code 1 marks a chat message, the same code the receive handler filters on.
        messageBean.setCode(1);

        SendMessageBean.Data data = new SendMessageBean.Data();
        data.setReadId(chatTypeId);
        data.setType(chatType);
        data.setMessage(content);

        messageBean.setData(data);

        // The fragment never touches the socket itself: the JSON text goes to the activity as a
        // code-21 event, and the input is left as it is here.
        EventBusUtils.sendEvent(new EventBusEvent<Object>(21, new Gson().toJson(messageBean)));
    }

    /**
     * 在主线程中接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        if (event.getCode() == 22) {
            // The event data is the raw socket text forwarded by the activity's receiver.
            ReceiveMessageBean receiveMessageBean = new Gson().fromJson((String) event.getData(), ReceiveMessageBean.class);
            // Only Code 1 with a non-null Data for this chat becomes a chat row.
            if (receiveMessageBean.getCode() == 1) {
                if (receiveMessageBean.getData() != null && TextUtils.equals(String.valueOf(receiveMessageBean.getData().getReadId()), chatTypeId)) {
                    XXYChatMessageBean chatMessageBean = new XXYChatMessageBean();
                    chatMessageBean.setSendId(receiveMessageBean.getData().getSendId());
                    chatMessageBean.setReceiveId(String.valueOf(receiveMessageBean.getData().getReadId()));
                    chatMessageBean.setSendImg(receiveMessageBean.getData().getSendImg());
                    chatMessageBean.setSendName(receiveMessageBean.getData().getSendName());
                    // Live rows get message type 0, unlike history rows, which copy the value from
                    // the server.
                    chatMessageBean.setMessageType(0);
                    chatMessageBean.setChatType(receiveMessageBean.getData().getType());
                    chatMessageBean.setMessage(receiveMessageBean.getData().getMessage());
                    chatMessageBean.setSendTime(receiveMessageBean.getData().getSendTime());
                    // A row is marked as own (type 1) when the sender id as text equals the
                    // current uid, and as someone else's (type 0) otherwise, the same rule the
                    // history load uses.
                    if (TextUtils.equals(String.valueOf(receiveMessageBean.getData().getSendId()), AppConfig.getUid())) {
                        chatMessageBean.setType(1);
                    } else {
                        chatMessageBean.setType(0);
                    }
                    msgList.add(chatMessageBean);
                    chatAdapter.notifyDataSetChanged();
                    xxy_chat_content.scrollToPosition(msgList.size() - 1);
                    // The input is cleared when any matching message for this chat arrives, not
                    // when Send is pressed.
                    xxy_chat_input_msg.getText().clear();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed fragment from receiving further code-22 events.
        EventBusUtils.unregister(this);
    }

    @Override
    public void getChatMsgRecordSuccess(List<XXYChatMessageBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            // Each server row is copied into a new bean, and its type is set from the sender id
            // against the current uid, as for live messages.
            XXYChatMessageBean chatMessageBean = new XXYChatMessageBean();
            chatMessageBean.setSendId(beans.get(i).getSendId());
            chatMessageBean.setReceiveId(beans.get(i).getReceiveId());
            chatMessageBean.setSendImg(beans.get(i).getSendImg());
            chatMessageBean.setSendName(beans.get(i).getSendName());
            chatMessageBean.setMessageType(beans.get(i).getMessageType());
            chatMessageBean.setChatType(beans.get(i).getChatType());
            chatMessageBean.setMessage(beans.get(i).getMessage());
            chatMessageBean.setSendTime(beans.get(i).getSendTime());
            if (TextUtils.equals(String.valueOf(beans.get(i).getSendId()), AppConfig.getUid())) {
                chatMessageBean.setType(1);
            } else {
                chatMessageBean.setType(0);
            }
            msgList.add(chatMessageBean);
        }
        // The first successful load creates the adapter over msgList; later loads only append and
        // notify.
        if (chatAdapter == null) {
            chatAdapter = new XXYChatAdapter(mContext, msgList);
            xxy_chat_content.setAdapter(chatAdapter);
        } else {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getChatMsgRecordFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }


}
