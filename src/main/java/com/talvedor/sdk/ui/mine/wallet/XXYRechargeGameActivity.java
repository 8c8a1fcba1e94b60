/*
 * Runs the checkout screen for a game recharge. It reads the amount, game and role details and an
 * order number from the launching Intent, then loads payment methods and coupons through the
 * presenter. The user can combine a coupon, a platform-currency or ticket amount and one
 * third-party method. Each change to the coupon or to a platform amount calls the presenter's
 * getPayInfo, and its answer updates the amount still to pay and the per-method caps. The recharge
 * button sends createGameRechargeOrder, whose success callback hands off to Alipay on a worker
 * thread, to WeChat through IWXAPI or to a web pay screen, or closes the screen when nothing is
 * left to pay. The fields currency, ticket, couponCode and methodId carry the current selection
 * between these calls.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYCouponAdapter;
import com.talvedor.sdk.adapter.XXYPayTypeAdapter;
import com.talvedor.sdk.adapter.XXYPlatformPayAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.PayResult;
import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RechargeGamePresenter;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.mine.paypass.XXYPayPasswordActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckModeActivity;
import com.talvedor.sdk.utils.KeyBoardUtils;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RechargeGameView;
import com.talvedor.sdk.widget.CustomDialog;
import com.talvedor.sdk.widget.MyListView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's RechargeGameView callback target, as the platform-amount adapter's input
 * listener and as the click listener for the third-party method list.
 */
public class XXYRechargeGameActivity extends BaseActivity<RechargeGamePresenter, XXYSdkModel> implements RechargeGameView, XXYPlatformPayAdapter.InputContentListener, AdapterView.OnItemClickListener {
    /**
     * Message code that routes the Alipay result from the payment thread to mHandler on the main
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView xxy_game_recharge_back;
    private ImageView xxy_game_recharge_customServer;
    private TextView xxy_game_recharge_consumeAmt;
    private TextView xxy_game_recharge_coupon;
    private MyListView xxy_game_recharge_currencyListView;
    private TextView xxy_game_recharge_payAmt;
    private MyListView xxy_game_recharge_payTypeListView;
    private TextView xxy_game_recharge;

    /**
     * Third-party methods; getPayTypeListSuccess and onItemClick keep exactly one row marked
     * selected when the list is not empty, and methodId mirrors that row.
     */
    private List<XXYPayTypeBean.ThirdPayMethodsBean> payTypeData = new ArrayList<>();
    /**
     * Platform balance rows, told apart by method code "currency" or "ticket"; each row holds the
     * amount the user typed and the cap set by getPayInfoSuccess.
     */
    private List<XXYPayTypeBean.XyPayMethodsBean> platformPayData = new ArrayList<>();
    private XXYPayTypeAdapter payTypeAdapter;
    private XXYPlatformPayAdapter platformPayAdapter;
    /**
     * Filled by getCouponListSuccess; while it is empty the coupon button only shows a toast.
     */
    private List<XXYCouponBean> xxyCouponData = new ArrayList<>();
    private LinearLayout xxy_game_recharge_payPwd_layout;
    private EditText xxy_game_recharge_payPwd;
    private TextView xxy_game_recharge_forget_payPwd;
    private IWXAPI wxApi; //微信SDK

    private String gameSid;
    private String roleName;
    private String roleNumber;
    private String orderNo;
    private String rechargeAmt;
    /**
     * Null until a coupon is picked in showCoupon; it is sent with every getPayInfo and order
     * request.
     */
    private String couponCode;
    /**
     * Amount typed for the "currency" row, or null; a non-empty value here or in ticket means the
     * order needs a pay password.
     */
    private String currency;
    private String ticket;
    /**
     * Id of the selected third-party method as text; it stays null if the server returns no
     * third-party methods.
     */
    private String methodId;

    @Override
    protected int initLayoutId() {
        // Layout and view ids are resolved by name through MResource, and onClick compares ids the
        // same way.
        return MResource.getLayoutId("xxy_activity_recharge_game");
    }

    @Override
    protected void initView() {
        xxy_game_recharge_back = findViewById(MResource.getViewId("xxy_game_recharge_back"));
        xxy_game_recharge_customServer = findViewById(MResource.getViewId("xxy_game_recharge_customServer"));
        xxy_game_recharge_consumeAmt = findViewById(MResource.getViewId("xxy_game_recharge_consumeAmt"));
        xxy_game_recharge_coupon = findViewById(MResource.getViewId("xxy_game_recharge_coupon"));
        xxy_game_recharge_currencyListView = findViewById(MResource.getViewId("xxy_game_recharge_currencyListView"));
        xxy_game_recharge_payAmt = findViewById(MResource.getViewId("xxy_game_recharge_payAmt"));
        xxy_game_recharge_payTypeListView = findViewById(MResource.getViewId("xxy_game_recharge_payTypeListView"));
        xxy_game_recharge = findViewById(MResource.getViewId("xxy_game_recharge"));
        xxy_game_recharge_payPwd_layout = findViewById(MResource.getViewId("xxy_game_recharge_payPwd_layout"));
        xxy_game_recharge_payPwd = findViewById(MResource.getViewId("xxy_game_recharge_payPwd"));
        xxy_game_recharge_forget_payPwd = findViewById(MResource.getViewId("xxy_game_recharge_forget_payPwd"));
        // Every button shares this activity as its listener, and onClick tells them apart by
        // resolved id.
        xxy_game_recharge_forget_payPwd.setOnClickListener(this);
        xxy_game_recharge_back.setOnClickListener(this);
        xxy_game_recharge_customServer.setOnClickListener(this);
        xxy_game_recharge_coupon.setOnClickListener(this);
        xxy_game_recharge.setOnClickListener(this);
        xxy_game_recharge_payTypeListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        //沉浸式状态栏
        initStatusColor(Color.WHITE,true);
        // Registers mainThreadEvent as a subscriber; onDestroy unregisters it.
        EventBusUtils.register(this);
        //微信支付
        wxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.getWeChatAppId());
        // The WeChat API is created and registered here so that wxApi exists before any order can
        // reach sendReq.
        wxApi.registerApp(AppConfig.getWeChatAppId());

        // rechargeAmt is the requested amount and is passed unchanged to every presenter call;
        // orderNo only goes to order creation.
        gameSid = getIntent().getStringExtra("gameSid");
        roleName = getIntent().getStringExtra("roleName");
        roleNumber = getIntent().getStringExtra("roleNumber");
        rechargeAmt = getIntent().getStringExtra("rechargeAmt");
        orderNo = getIntent().getStringExtra("orderNo");

        // Both fields show the requested amount until getPayInfoSuccess replaces the pay amount
        // with the server figure.
        xxy_game_recharge_consumeAmt.setText(rechargeAmt);
        xxy_game_recharge_payAmt.setText(rechargeAmt);

        // Both lists load independently, and the first price calculation waits for the pay-type
        // result so that methodId is already set.
        mPresenter.getPayTypeList();
        mPresenter.getCouponList(rechargeAmt);

        // The flag is turned into text before comparing, so the real-name prompt appears whenever
        // that text is not exactly "1".
        if (!"1".equals(AppConfig.isIsFcm() + "")) {
            XXYSdk.getInstance(mContext).showRealNameAuth();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; then this method dispatches on the view id.
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_game_recharge_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_game_recharge_customServer")) {
            //客服中心
            readyGo(XXYCustomerActivity.class);
        } else if (v.getId() == MResource.getViewId("xxy_game_recharge_coupon")) {
            // Coupons come from one request in initData, so an empty list means none will appear
            // on this screen.
            if (MyUtil.isEmpty(xxyCouponData)) {
                ToastUtils.showToast(mContext, "暂无可用优惠券");
                return;
            }
            showCoupon();
        } else if (v.getId() == MResource.getViewId("xxy_game_recharge")) {
            //防止快速重复点击
            if (!MyUtil.isFastClick()) {
                return;
            }

            // With no platform amount the order goes out with a null password; otherwise a typed
            // password is required, and it is sent only if AppConfig reports one is set, else the
            // set-password prompt opens.
            if (MyUtil.isEmpty(currency) && MyUtil.isEmpty(ticket)) {
                //不使用支付密码
                mPresenter.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId, couponCode, null, gameSid, orderNo, roleNumber, roleName);
            } else {
                // The password field is visible only while currency or ticket is set, which is the
                // same condition checked above.
                String payPwd = xxy_game_recharge_payPwd.getText().toString().trim();
                if (TextUtils.isEmpty(payPwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                if (AppConfig.isIsPayPwd()) {
                    mPresenter.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId, couponCode, payPwd, gameSid, orderNo, roleNumber, roleName);
                } else {
                    isSetPayPwd();
                }
            }

        } else if (v.getId() == MResource.getViewId("xxy_game_recharge_forget_payPwd")) {
            isSetPayPwd();
        }
    }

    /**
     * Shows a prompt whose text depends on whether a pay password exists; confirming opens the
     * secret-guard check with request code 1005, which onActivityResult follows up.
     */
    private void isSetPayPwd() {
        CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_is_setting_pay_password"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        // Back press and outside touches are disabled, so the two buttons are the only way to
        // close it.
        dialog.setCancelable(false);
        dialog.setBgRadius(10);

        TextView xxy_dialog_is_setting_remind = dialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_remind"));
        if (AppConfig.isIsPayPwd()) {
            xxy_dialog_is_setting_remind.setText("您已设置密码，如需修改请验证密保");
        } else {
            xxy_dialog_is_setting_remind.setText("您尚未设置密码，请先验证密保");
        }
        dialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result of this screen decides in onActivityResult whether the password
                // screen opens.
                readyGoForResult(XXYSecretGuardCheckModeActivity.class, 1005);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens the password screen only when the check screen finishes with result code 1006 for
        // request 1005; any other result does nothing.
        if (1005 == requestCode && 1006 == resultCode) {
            readyGo(XXYPayPasswordActivity.class);
        }
    }

    /**
     * 选择优惠券
     */
    private void showCoupon() {
        // Bottom sheet that reuses the secret-question popup layout and its list id, filled with
        // the coupon adapter.
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View bindView) {
                        ListView xxy_pop_forget_password_question_listView = bindView.findViewById(MResource.getViewId("xxy_pop_forget_password_question_listView"));
                        XXYCouponAdapter couponAdapter = new XXYCouponAdapter(mContext, xxyCouponData);
                        xxy_pop_forget_password_question_listView.setAdapter(couponAdapter);
                        xxy_pop_forget_password_question_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a coupon stores its code and discards platform amounts
                                // typed under the previous selection, then hides the password
                                // field and asks getPayInfo to recalculate with the coupon alone.
                                xxy_game_recharge_coupon.setText(xxyCouponData.get(position).getDiscodeName());
                                couponCode = xxyCouponData.get(position).getDiscodeCode();
                                BottomDialog.cancel();

                                //清空平台币点卷输入金额
                                currency = null;
                                ticket = null;
                                for (int i = 0; i < platformPayData.size(); i++) {
                                    platformPayData.get(i).setInputAmt(null);
                                }
                                // The adapter is null if the pay-type list has not arrived yet;
                                // the rows are cleared either way.
                                if (platformPayAdapter != null) {
                                    platformPayAdapter.notifyDataSetChanged();
                                }

                                xxy_game_recharge_payPwd_layout.setVisibility(View.GONE);
                                // currency and ticket are null here, so the price is computed from
                                // the coupon and the selected method only.
                                mPresenter.getPayInfo(rechargeAmt, currency, ticket, methodId, couponCode);
                            }
                        });
                    }
                })
                .setLayoutRes(MResource.getLayoutId("xxy_pop_selected_secret_question"))
                .setDimAmount(0.7f)
                .show();
    }

    @Override
    public void getPayTypeListSuccess(XXYPayTypeBean xxyPayTypeBean) {
        // Results are appended, so a second call would add duplicate rows.
        payTypeData.addAll(xxyPayTypeBean.getThirdPayMethods());
        platformPayData.addAll(xxyPayTypeBean.getXyPayMethods());
        // The first method is selected by default; if the ids are 3 and 7, methodId becomes "3".
        if (payTypeData.size() > 0) {
            payTypeData.get(0).setSelected(true);
            methodId = String.valueOf(payTypeData.get(0).getMethodId());
        }
        // Adapters are created on the first result and only refreshed afterwards, because the
        // lists are shared by reference.
        if (payTypeAdapter == null) {
            payTypeAdapter = new XXYPayTypeAdapter(mContext, payTypeData);
            xxy_game_recharge_payTypeListView.setAdapter(payTypeAdapter);
        } else {
            payTypeAdapter.notifyDataSetChanged();
        }
        if (platformPayAdapter == null) {
            // Passing this makes a tap on a platform row call inputContent with that row's
            // position.
            platformPayAdapter = new XXYPlatformPayAdapter(mContext, platformPayData, this);
            xxy_game_recharge_currencyListView.setAdapter(platformPayAdapter);
        } else {
            platformPayAdapter.notifyDataSetChanged();
        }

        // First price request; coupon, currency and ticket are normally still null at this point.
        mPresenter.getPayInfo(rechargeAmt, currency, ticket, methodId, couponCode);
    }

    @Override
    public void getPayTypeListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getCouponListSuccess(List<XXYCouponBean> list) {
        // Appended only; nothing here refreshes a picker that is already open.
        xxyCouponData.addAll(list);
    }

    @Override
    public void getCouponListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getPayInfoSuccess(XXYPayInfoBean xxyPayInfoBean) {
        // The displayed amount is the server's trade_pay_rmb; when it is zero or below, the
        // third-party list is hidden.
        xxy_game_recharge_payAmt.setText(String.valueOf(xxyPayInfoBean.getTrade_pay_rmb()));
        if (xxyPayInfoBean.getTrade_pay_rmb() > 0) {
            xxy_game_recharge_payTypeListView.setVisibility(View.VISIBLE);
        } else {
            xxy_game_recharge_payTypeListView.setVisibility(View.GONE);
        }
        // Caps are copied into rows by method code, and inputContent later reads them for the hint
        // and the clamp.
        for (int i = 0; i < platformPayData.size(); i++) {
            if (TextUtils.equals(platformPayData.get(i).getMethodCode(), "currency")) {
                platformPayData.get(i).setTradeMaxAmt(xxyPayInfoBean.getTrade_max_currency());
            } else if (TextUtils.equals(platformPayData.get(i).getMethodCode(), "ticket")) {
                platformPayData.get(i).setTradeMaxAmt(xxyPayInfoBean.getTrade_max_ticket());
            }
        }
        if (platformPayData != null) {
            platformPayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPayInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean xxyRechargeOrTransferBean) {
        Log.e("=======msp", xxyRechargeOrTransferBean.getOrderCode());
        // A pay amount of zero or less means the order is already covered, so the screen reports
        // success and closes.
        if (xxyRechargeOrTransferBean.getOrderPayMoney() > 0) {
            // rechargeType 0 dispatches on orderPayType, 1 opens a web page with orderCode as its
            // URL, and any other value does nothing.
            if (xxyRechargeOrTransferBean.getRechargeType() == 0) {
                //第三方充值
                if ("alipay_app".equals(xxyRechargeOrTransferBean.getOrderPayType())) {
                    //阿里支付
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs on this new
                            // thread, and its result map is posted to mHandler so the UI is
                            // touched on the main thread.
                            PayTask alipay = new PayTask(XXYRechargeGameActivity.this);
                            Map<String, String> result = alipay.payV2(xxyRechargeOrTransferBean.getOrderCode(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 启动支付线程
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if ("weixin_app".equals(xxyRechargeOrTransferBean.getOrderPayType())) {
                    //微信支付
                    try {
                        // For WeChat, orderCode holds a JSON object whose keys are copied into
                        // PayReq; a missing key throws JSONException and shows the error toast.
                        JSONObject json = new JSONObject(xxyRechargeOrTransferBean.getOrderCode());
                        if (!json.equals(null)) {
                            PayReq request = new PayReq();
                            //微信开放平台申请到的app ID
                            request.appId = json.getString("appid");
                            //微信支付分配的商户号
                            request.partnerId = json.getString("partnerid");
                            //微信返回的支付交易会话ID
                            request.prepayId = json.getString("prepayid");
                            // The "package" key maps to packageValue because package is a reserved
                            // word in Java.
                            request.packageValue = json.getString("package");
                            //随机字符串
                            request.nonceStr = json.getString("noncestr");
                            //时间戳
                            request.timeStamp = json.getString("timestamp");
                            //签名
                            request.sign = json.getString("sign");
                            // Only the request is sent here; this method does not read the payment
                            // outcome.
                            wxApi.sendReq(request);//发起请求
                        } else {
                            ToastUtils.showToast(mContext, "支付数据异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "支付数据异常");
                    }
                }
            } else if (xxyRechargeOrTransferBean.getRechargeType() == 1) {
                //本平台充值
                Bundle bundle = new Bundle();
                // Title, URL and the isRecharge flag are handed to XXYPayWebActivity as extras.
                bundle.putString("title", "充值");
                bundle.putString("url", xxyRechargeOrTransferBean.getOrderCode());
                bundle.putBoolean("isRecharge", true);
                readyGo(XXYPayWebActivity.class, bundle);
            }
        } else {
            ToastUtils.showToast(mContext, "充值成功");
            // callOnClick goes through onClick's back branch, which finishes the activity.
            xxy_game_recharge_back.callOnClick();
        }
    }

    @Override
    public void createGameRechargeOrderFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Opens a dialog to enter an amount for the platform row at position, with its cap shown in
     * the hint. On confirm it stores the amount, updates currency or ticket, toggles the password
     * field and recalculates the price.
     */
    @Override
    public void inputContent(final int position) {
        final CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_input_amt"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        // Back press and outside touches are disabled, so the cancel and confirm buttons are the
        // only way out.
        customDialog.setCancelable(false);
        TextView xxy_dialog_input_amt_title = customDialog.findViewById(MResource.getViewId("xxy_dialog_input_amt_title"));
        if (TextUtils.equals(platformPayData.get(position).getMethodCode(), "currency")) {
            xxy_dialog_input_amt_title.setText("平台币");
        } else if (TextUtils.equals(platformPayData.get(position).getMethodCode(), "ticket")) {
            xxy_dialog_input_amt_title.setText("点券");
        }
        final EditText xxy_dialog_input_amt_currency_num = customDialog.findViewById(MResource.getViewId("xxy_dialog_input_amt_currency_num"));
        xxy_dialog_input_amt_currency_num.setHint("请输入币种金额(注:最多可用" + platformPayData.get(position).getTradeMaxAmt() + ")");
        // Prefills the amount typed earlier for this row, or nothing if it is null.
        xxy_dialog_input_amt_currency_num.setText(platformPayData.get(position).getInputAmt());
        KeyBoardUtils.openKeyboard(xxy_dialog_input_amt_currency_num,mContext);
        xxy_dialog_input_amt_currency_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currencyAmt = s.toString().trim();
                if (!MyUtil.isEmpty(currencyAmt)) {
                    // Values above the cap are clamped: with a cap of 50, typing "80" becomes
                    // "50"; that setText runs this watcher again, and 50 is not above the cap, so
                    // it stops there.
                    if (Integer.parseInt(currencyAmt) > platformPayData.get(position).getTradeMaxAmt()) {
                        xxy_dialog_input_amt_currency_num.setText(String.valueOf(platformPayData.get(position).getTradeMaxAmt()));
                    }
                }
            }
        });

        customDialog.findViewById(MResource.getViewId("xxy_dialog_input_amt_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                //关闭键盘
                KeyBoardUtils.closeKeyboard(xxy_dialog_input_amt_currency_num,mContext);
            }
        });
        customDialog.findViewById(MResource.getViewId("xxy_dialog_input_amt_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                //关闭键盘
                KeyBoardUtils.closeKeyboard(xxy_dialog_input_amt_currency_num,mContext);

                // An empty entry clears the row to null rather than storing an empty string.
                String currencyAmt = xxy_dialog_input_amt_currency_num.getText().toString().trim();
                if (!MyUtil.isEmpty(currencyAmt)) {
                    platformPayData.get(position).setInputAmt(currencyAmt);
                } else {
                    platformPayData.get(position).setInputAmt(null);
                }

                // A currency entry resets ticket and the first ticket row, while a ticket entry
                // leaves currency alone. Entering currency 30 and then ticket 10 therefore sends
                // both, but the reverse order keeps only currency.
                if (TextUtils.equals(platformPayData.get(position).getMethodCode(), "currency")) {
                    currency = platformPayData.get(position).getInputAmt();
                    ticket = null;
                    for (int i = 0; i < platformPayData.size(); i++) {
                        if (TextUtils.equals(platformPayData.get(i).getMethodCode(), "ticket")) {
                            platformPayData.get(i).setInputAmt(null);
                            break;
                        }
                    }
                } else if (TextUtils.equals(platformPayData.get(position).getMethodCode(), "ticket")) {
                    ticket = platformPayData.get(position).getInputAmt();
                }
                platformPayAdapter.notifyDataSetChanged();

                // Shows the password field whenever either amount is set, which matches the check
                // in onClick.
                if (MyUtil.isEmpty(currency) && MyUtil.isEmpty(ticket)) {
                    xxy_game_recharge_payPwd_layout.setVisibility(View.GONE);
                } else {
                    xxy_game_recharge_payPwd_layout.setVisibility(View.VISIBLE);
                }

                // Recalculates the price with the new amounts so the caps and pay amount reflect
                // them.
                mPresenter.getPayInfo(rechargeAmt, currency, ticket, methodId, couponCode);

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < payTypeData.size(); i++) {
            payTypeData.get(i).setSelected(false);
        }
        methodId = String.valueOf(payTypeData.get(position).getMethodId());
        payTypeData.get(position).setSelected(true);
        payTypeAdapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the screen closes through the back button; any other status
                        // only shows a toast and leaves the screen open for another attempt.
                        ToastUtils.showToast(mContext, "支付成功");
                        xxy_game_recharge_back.callOnClick();
                    } else {
                        ToastUtils.showToast(mContext, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop after the screen is destroyed.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        // An event with code 2, posted from outside this class, closes the screen the same way the
        // back button does; other codes are ignored.
        if (event.getCode() == 2) {
            xxy_game_recharge_back.callOnClick();
        }
    }
}
