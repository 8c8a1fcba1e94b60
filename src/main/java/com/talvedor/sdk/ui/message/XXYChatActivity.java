/*
 * Hosts the chat screen: one tab and one fragment per chat type, plus relaying of messages between
 * those fragments and a WebSocket client held by a bound service. initData asks the presenter for
 * the socket URL and the chat types, and the answers arrive through the ChatView callbacks. A URL
 * binds the service, passing the URL as an extra, and registers the broadcast receiver; once
 * bound, the activity takes the service's client and sends a heartbeat. Fragments post code-21
 * events whose JSON text goes out on the open client. The receiver turns broadcast messages into
 * code-22 events for the fragments, and on a close flag it reconnects or rebinds.
 */
package com.talvedor.sdk.ui.message;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYTabAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYChatTypeBean;
import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ChatPresenter;
import com.talvedor.sdk.ui.message.bean.HeartBeatBean;
import com.talvedor.sdk.ui.message.fragment.XXYChatFragment;
import com.talvedor.sdk.ui.message.socket.XXYJWebSocketClient;
import com.talvedor.sdk.ui.message.socket.XXYJWebSocketClientService;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ChatView;
import com.talvedor.sdk.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYChatActivity extends BaseActivity<ChatPresenter, XXYSdkModel> implements ChatView {


    /**
     * Null until getSocketUrlSuccess; bindService puts it in the intent as the "url" extra, and
     * onDestroy treats a non-null value as proof that the service was bound.
     */
    private String socketUrl;

    private ImageView xxy_chat_back;

    private HorizontalListView xxy_chat_listView;

    private TextView xxy_chat_empty;

    private ChatMessageReceiver chatMessageReceiver;


    private XXYJWebSocketClientService.JWebSocketClientBinder binder;

    private XXYJWebSocketClientService socketClientService;

    /**
     * Taken from the service's client field on bind and set to null by closeConnect; anything sent
     * through it is sent only while it is open.
     */
    private XXYJWebSocketClient client;


    private static final String TAG = XXYChatActivity.class.getSimpleName();

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_chat");
    }

    @Override
    protected void initView() {
        // Registration lets code-21 events from the chat fragments reach mainThreadEvent;
        // onDestroy undoes it.
        EventBusUtils.register(this);
        xxy_chat_back = findViewById(MResource.getViewId("xxy_chat_back"));
        xxy_chat_listView = findViewById(MResource.getViewId("xxy_chat_listView"));
        xxy_chat_empty = findViewById(MResource.getViewId("xxy_chat_empty"));

        // The activity is the listener itself, and its onClick treats any click as leaving the
        // screen.
        xxy_chat_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_news")));

        // Both requests go out together, and their answers come back separately, so tabs can
        // appear before or after the socket is bound.
        mPresenter.getSocketUrl();
        mPresenter.getChatType();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Leaving shows the game tool again before the activity finishes, whichever view was
        // clicked.
        XXYSdk.getInstance(mContext).showGameTool();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the back button, and returning true keeps the
            // default back handling from also running.
            xxy_chat_back.callOnClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在主线程中接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        // Code 21 carries JSON text built by a chat fragment; when the client is null or not open,
        // the text is not sent.
        if (event.getCode() == 21) {
            if (client != null && client.isOpen()) {
                client.send((String) event.getData());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is bound only once the socket URL has arrived.
        if (socketUrl != null) {
            unbindService(serviceConnection);
        }
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
        }
        EventBusUtils.unregister(this);
        // Closing comes last: the client object is shared with the service, and closeConnect also
        // clears the field.
        closeConnect();
    }

    /**
     * 自定义接收的Receiver
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // The broadcast carries the text under "message" and a close flag under "isClose",
            // which defaults to false when absent.
            boolean isClose = intent.getBooleanExtra("isClose", false);

            if (!isClose) {
                if (!TextUtils.isEmpty(message)) {
                    // Every registered chat fragment gets this code-22 event and keeps it only if
                    // its read id matches its own chat.
                    EventBusUtils.sendEvent(new EventBusEvent<Object>(22, message));
                }
            } else {
                if (client != null) {
                    if (client.isClosed()) {
                        try {
                            // reconnectBlocking holds the receiver's thread until the attempt
                            // ends, so the heartbeat below runs against the reconnected client.
                            client.reconnectBlocking();
                            // A new connection is a new session to the server: it is named again.
                            sendHeartBeat();
                        } catch (InterruptedException e) {
                            // When interrupted, only the stack trace is printed and no heartbeat
                            // is sent.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (serviceConnection != null) {
                        // With no client yet, the service is unbound and bound again, so that
                        // onServiceConnected runs again and re-reads the service's client.
                        unbindService(serviceConnection);
                    }
                    bindService();
                }
            }
        }
    }


    @Override
    public void getSocketUrlSuccess(String socketUrl) {
        // Stored before bindService, which reads it into the intent.
        this.socketUrl = socketUrl;
        bindService();
        // The receiver is created only here, which is why onDestroy checks it for null before
        // unregistering.
        doRegisterReceiver();
    }

    @Override
    public void getSocketUrlFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getChatTypeSuccess(List<XXYChatTypeBean> beans) {
        if (MyUtil.isEmpty(beans)) {
            // An empty result shows only the empty text, with no tabs or fragments.
            xxy_chat_empty.setVisibility(View.VISIBLE);
        } else {
            final List<Fragment> mFragments = new ArrayList<>();
            final List<XXYTabBean> mTitles = new ArrayList<>();
            // One index drives both lists, so tab position maps to fragment position; for types A,
            // B and C this gives the titles A (selected), B and C, and three fragments in the same
            // order.
            for (int i = 0; i < beans.size(); i++) {
                if (i == 0) {
                    mTitles.add(new XXYTabBean(beans.get(i).getChatTypeName(), true));
                } else {
                    mTitles.add(new XXYTabBean(beans.get(i).getChatTypeName(), false));
                }
                // The id is turned into a String because the fragment compares it with
                // String.valueOf of an incoming ReadId.
                mFragments.add(XXYChatFragment.newInstance(String.valueOf(beans.get(i).getChatTypeId()), beans.get(i).getChatType()));
            }
            final XXYTabAdapter tabAdapter = new XXYTabAdapter(mContext, mTitles);
            xxy_chat_listView.setAdapter(tabAdapter);
            xxy_chat_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Clearing every flag before setting the tapped one leaves exactly one tab
                    // highlighted.
                    for (int i = 0; i < mTitles.size(); i++) {
                        mTitles.get(i).setSelected(false);
                    }
                    mTitles.get(position).setSelected(true);
                    tabAdapter.notifyDataSetChanged();
                    // replace swaps whatever fragment is in the container for the fragment at the
                    // tapped position.
                    getFragmentManager().beginTransaction().replace(MResource.getViewId("xxy_chat_fragment"), mFragments.get(position)).commit();
                }
            });
            // The first fragment is added up front to match the first tab, which was created
            // selected.
            getFragmentManager().beginTransaction().add(MResource.getViewId("xxy_chat_fragment"), mFragments.get(0)).commit();
        }
    }

    @Override
    public void getChatTypeFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 关闭连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block clears the field even if close throws, so later sends and
            // heartbeats find no client.
            client = null;
        }
    }


    /**
     * On bind, take the service's current client and, if it is already open, send the heartbeat.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e(TAG, "服务与活动绑定成功");
            binder = (XXYJWebSocketClientService.JWebSocketClientBinder) iBinder;
            socketClientService = binder.getService();
            // The service's client field is read directly; if it is not open yet, sendHeartBeat
            // sends nothing.
            client = socketClientService.client;
            sendHeartBeat();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "服务与活动断开连接");
        }
    };

    /**
     * An open client gets a code-0 message carrying token, uid and account, which names the
     * session to the server; a closed one gets nothing.
     */
    private void sendHeartBeat() {
        if (client != null && client.isOpen()) {
            HeartBeatBean heartBeatBean = new HeartBeatBean();
            heartBeatBean.setCode(0);
            HeartBeatBean.Data data = new HeartBeatBean.Data();
            data.setToken(AppConfig.getToken());
            data.setUid(AppConfig.getUid());
            // The account is read from preferences under the key "account", while the token and
            // uid come from AppConfig.
            data.setAccount(PreferenceUtil.getString(mContext, "account"));
            heartBeatBean.setData(data);
            client.send(new Gson().toJson(heartBeatBean));
        }
    }

    /**
     * 绑定服务
     */
    private void bindService() {
        Intent bindIntent = new Intent(mContext, XXYJWebSocketClientService.class);
        bindIntent.putExtra("url", socketUrl);
        // BIND_AUTO_CREATE starts the service if it is not already running, so binding alone
        // brings up the socket service.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 动态注册广播
     */
    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("com.xinyou.servicecallback.content");
        // From API 33, the receiver is registered as not exported, so broadcasts from other apps
        // do not reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatMessageReceiver, filter);
        }
    }
}
