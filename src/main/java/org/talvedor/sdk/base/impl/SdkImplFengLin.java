/*
 * Pays through KyzhLib.startPay with five string fields read from the order JSON and reports the
 * outcome to the inherited mPolyListener.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.PayListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.util.CallbackCode;

/**
 * Behaves like SdkImplBingYue except for the version, the channel name and charge.
 */
public class SdkImplFengLin extends SdkImplBingYue {

    @Override
    public String getChannelVersion() {
        return "1.1.1";
    }

    @Override
    public String getChannelName() {
        return "feng_lin";
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonObject) {
        try {

            // All five keys are required; a missing one throws JSONException, so startPay is not
            // called and no pay result reaches the listener. payModel is not used.
            String cpOrderId = jsonObject.getString("cpOrderId");
            String serverId = jsonObject.getString("serverId");
            String amount = jsonObject.getString("amount");
            String extinfo = jsonObject.getString("extinfo");
            String charid = jsonObject.getString("charid");

            // Arguments go in the order order id, server, amount, character id, extra info, unlike
            // the order they are read in.
            KyzhLib.startPay(activity, cpOrderId, serverId, amount, charid, extinfo, new PayListener() {
                @Override
                public void success(String msg) {
                    // The SDK's message string is passed on for both success and failure.
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, msg);
                }

                @Override
                public void error(String msg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
