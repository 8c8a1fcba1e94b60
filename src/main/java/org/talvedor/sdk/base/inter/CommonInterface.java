/*
 * Declares the calls a channel adapter answers, from privateauthorization and init through login,
 * charge, role reports and exit handling. Only privateauthorization and init take a PolyListener;
 * the test shows a charge failure reaching the listener given to privateauthorization.
 */
package org.talvedor.sdk.base.inter;

import android.app.Activity;

import org.json.JSONObject;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;

/**
 * What every channel implementation offers to ChannelManager.
 */
public interface CommonInterface {
    void privateauthorization(Activity activity, PolyListener listener);

    void init(Activity activity, InitModel initModel, PolyListener polyListener);

    void login(Activity activity, LoginModel loginInit);

    void reLogin(Activity activity, LoginModel loginInit);

    /**
     * jsonData is the order, holding keys such as cpOrderId, serverId and amount in the test.
     */
    void charge(Activity activity, PayModel payModel, JSONObject jsonData);

    void showExitView(Activity activity);

    boolean hasExitView();

    void openRealNamePage(Activity activity);

    void setDebug(boolean isDebug);

    boolean showPersonView(Activity activity);

    void controlFlow(Activity activity, boolean show);

    void roleLogin(Activity act, RoleModel role);

    void roleCreate(Activity act, RoleModel role);

    void roleUpgrade(Activity act, RoleModel role);

    String getUserId();

    void setUserId(String userId);

    String getChannelVersion();

    String getChannelName();

    void onDestroy(Activity act);
}
