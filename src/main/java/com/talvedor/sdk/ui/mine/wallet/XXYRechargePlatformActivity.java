/*
 * Lets the user buy platform currency, for their own account or for an account typed in, by
 * choosing a payment method and an amount. initData reads the currency from the intent and asks
 * the presenter for payment methods. getPayTypeListSuccess keeps the rate bean, selects the first
 * method and requests its amounts, which getPayTypeAmtListSuccess loads into the grid. The grid,
 * the custom amount field and afterTextChanged all write rechargeAmt and keep the converted coin
 * count in step with it. The recharge button sends the account, amount and methodId to the
 * presenter, and rechargeSuccess then either starts an in-app payment or opens a web page,
 * depending on AppConfig.getRechargeType().
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvedor.sdk.adapter.XXYPayTypeAdapter;
import com.talvedor.sdk.adapter.XXYRechargeAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.PayResult;
import com.talvedor.sdk.bean.XXYPayTypeAmtBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.bean.XXYRechargePlatformBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RechargePlatformPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RechargePlatformView;
import com.talvedor.sdk.widget.MyGridView;
import com.talvedor.sdk.widget.MyListView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 平台币充值
 */
public class XXYRechargePlatformActivity extends BaseActivity<RechargePlatformPresenter, XXYSdkModel> implements RechargePlatformView, AdapterView.OnItemClickListener, TextWatcher {

    private TextView xxy_platform_paytitle; //支付类型
    private ImageView xxy_platform_recharge_back; //返回
    private MyListView xxy_platform_recharge_type_listView; //支付类型列表
    private TextView xxy_platform_recharge_currency; //平台币种类
    private EditText xxy_platform_recharge_account; //代充账号
    private MyGridView xxy_platform_recharge_gridView; //平台币金额
    private EditText xxy_platform_recharge_customAmt; //自定义金额
    private TextView xxy_platform_recharge_currency_num; //换算平台币数量
    private TextView xxy_platform_recharge_currency_num_unit; //平台币单位
    private TextView xxy_platform_recharge;//立即充值

    /**
     * Created and registered with the app id from AppConfig in initData, and used only in
     * rechargeSuccess to send the payment request.
     */
    private IWXAPI wxApi;//微信支付api

    /**
     * When true, the account is read from preferences under "account" and the input field is not
     * used.
     */
    private boolean isMySelf; //是否是给自己充值，是的话隐藏代充账号
    private String currencyId; //平台币id
    private String currencyName; //平台币名称

    /**
     * Payment methods shown in the list. The choice is kept in each entry's selected flag, and
     * after a list click exactly one flag is set.
     */
    private List<XXYPayTypeBean.ThirdPayMethodsBean> payTypeData = new ArrayList<>();
    private XXYPayTypeAdapter payTypeAdapter;
    /**
     * Amount choices for the current method. getPayTypeAmtListSuccess rebuilds it with every entry
     * unselected.
     */
    private List<XXYRechargePlatformBean> rechargeAmtData = new ArrayList<>();
    private XXYRechargeAdapter rechargeAdapter;

    /**
     * Supplies getMethodGameBlv(), the multiplier from amount to coin count. It is null until the
     * method list loads, and afterTextChanged shows 0 in that case.
     */
    private XXYPayTypeBean.XyGameMethodBean xyGameMethodBean;
    /**
     * String form of the chosen entry's getMethodId(). It is set to the first entry on load and
     * replaced on each list click, and it stays null if the list comes back empty.
     */
    private String methodId; //充值类型
    private String rechargeAccount; //充值账号
    /**
     * Set from a grid cell or from the custom field on each edit, or cleared to null. onClick also
     * overwrites it with non-empty custom text before validating.
     */
    private String rechargeAmt; //充值金额
    /**
     * Message code that carries the PayTask result map from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_recharge_platform");
    }

    @Override
    protected void initView() {
        xxy_platform_paytitle = findViewById(MResource.getViewId("xxy_platform_paytitle"));
        xxy_platform_recharge_back = findViewById(MResource.getViewId("xxy_platform_recharge_back"));
        xxy_platform_recharge_type_listView = findViewById(MResource.getViewId("xxy_platform_recharge_type_listView"));
        xxy_platform_recharge_currency = findViewById(MResource.getViewId("xxy_platform_recharge_currency"));
        xxy_platform_recharge_account = findViewById(MResource.getViewId("xxy_platform_recharge_account"));
        xxy_platform_recharge_gridView = findViewById(MResource.getViewId("xxy_platform_recharge_gridView"));
        xxy_platform_recharge_customAmt = findViewById(MResource.getViewId("xxy_platform_recharge_customAmt"));
        xxy_platform_recharge_currency_num = findViewById(MResource.getViewId("xxy_platform_recharge_currency_num"));
        xxy_platform_recharge_currency_num_unit = findViewById(MResource.getViewId("xxy_platform_recharge_currency_num_unit"));
        xxy_platform_recharge = findViewById(MResource.getViewId("xxy_platform_recharge"));

        // The activity is the click listener for both buttons and the item listener for both the
        // list and the grid.
        xxy_platform_recharge_back.setOnClickListener(this);
        xxy_platform_recharge.setOnClickListener(this);
        xxy_platform_recharge_type_listView.setOnItemClickListener(this);
        xxy_platform_recharge_gridView.setOnItemClickListener(this);
        xxy_platform_recharge_customAmt.addTextChangedListener(this);

        // The method list and its title are shown only when the recharge type is 0, the same value
        // that makes rechargeSuccess pay in-app; any other value hides them.
        if (AppConfig.getRechargeType() == 0) {
            xxy_platform_recharge_type_listView.setVisibility(View.VISIBLE);
            xxy_platform_paytitle.setVisibility(View.VISIBLE);
        } else {
            xxy_platform_recharge_type_listView.setVisibility(View.GONE);
            xxy_platform_paytitle.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        //设置状态栏的颜色要背景一致
        initStatusColor(Color.WHITE, true);
        // Undone in onDestroy. While registered, mainThreadEvent receives events.
        EventBusUtils.register(this);

        wxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.getWeChatAppId());
        wxApi.registerApp(AppConfig.getWeChatAppId());

        isMySelf = getIntent().getBooleanExtra("isMySelf", false); //是否是给自己充值，是的话隐藏代充账号
        currencyId = getIntent().getStringExtra("currencyId");
        currencyName = getIntent().getStringExtra("currencyName");

        xxy_platform_recharge_currency.setText(currencyName);
        xxy_platform_recharge_currency_num_unit.setText(currencyName);

        if (isMySelf) {//如果是给自己充值
            xxy_platform_recharge_account.setVisibility(View.GONE);
        } else {
            xxy_platform_recharge_account.setVisibility(View.VISIBLE);
        }

        // Starts the loading chain: the success callback selects a method and requests its
        // amounts.
        mPresenter.getPayTypeList(currencyId);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == MResource.getViewId("xxy_platform_recharge_back")) {
            finish();
        } else if (view.getId() == MResource.getViewId("xxy_platform_recharge")) {

            //防止快速点击
            if (!MyUtil.isFastClick()){
                // Leaves without any message when MyUtil.isFastClick() returns false.
                return;
            }

            if (isMySelf) {//如果是给自己充值
                rechargeAccount = PreferenceUtil.getString(mContext, "account");
            } else {
                // For someone else's account, the trimmed input must be non-empty or a toast stops
                // the request.
                rechargeAccount = xxy_platform_recharge_account.getText().toString().trim();
                if (MyUtil.isEmpty(rechargeAccount)) {
                    ToastUtils.showToast(mContext, "请输入代充账号");
                    return;
                }
            }

            // Non-empty custom text replaces rechargeAmt. Empty text leaves the grid choice in
            // place, and if neither exists the toast below stops the request.
            String customAmt = xxy_platform_recharge_customAmt.getText().toString().trim();
            if (!MyUtil.isEmpty(customAmt)) {
                rechargeAmt = customAmt;
            }
            if (MyUtil.isEmpty(rechargeAmt)) {
                ToastUtils.showToast(mContext, "请选择充值金额");
                return;
            }

            // The rechargeType passed here is the same one rechargeSuccess checks later to choose
            // its path. methodId is null if no method was loaded.
            mPresenter.recharge(AppConfig.getRechargeType(), currencyId, rechargeAccount, rechargeAmt, methodId);


        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both adapter views share this listener, so the parent of the clicked row tells which one
        // fired.
        if (view.getParent() == xxy_platform_recharge_type_listView) {
            //初始化选择状态
            for (int j = 0; j < payTypeData.size(); j++) {
                payTypeData.get(j).setSelected(false);
            }

            // The flags were all cleared just above, so only the clicked method ends up selected.
            methodId = String.valueOf(payTypeData.get(i).getMethodId());
            payTypeData.get(i).setSelected(true);
            payTypeAdapter.notifyDataSetChanged();

            // Changing the method reloads the amounts, and the reload clears all grid selections,
            // so the amount is chosen again: the custom field is emptied and shown.
            xxy_platform_recharge_customAmt.getText().clear();
            xxy_platform_recharge_customAmt.setVisibility(View.VISIBLE);
            rechargeAmt = null;
            xxy_platform_recharge_currency_num.setText("0");
            // Reloads the amount grid for the newly chosen method.
            mPresenter.getPayTypeAmtList(String.valueOf(payTypeData.get(i).getMethodId()));

        } else if (view.getParent() == xxy_platform_recharge_gridView) {
            // Clears every other cell so at most one amount stays selected. The clicked cell is
            // left alone so the next line can toggle it, which means a second tap on a selected
            // cell deselects it.
            for (int j = 0; j < rechargeAmtData.size(); j++) {
                if (j != i) {//不是本次选择的，置为false
                    rechargeAmtData.get(j).setSelected(false);
                }
            }

            rechargeAmtData.get(i).setSelected(!rechargeAmtData.get(i).isSelected());
            if (rechargeAmtData.get(i).isSelected()) {//当前金额选中
                // Clearing the field fires afterTextChanged, which sets rechargeAmt to "" and the
                // count to 0. The assignments that follow must come after this, or the grid value
                // would be lost.
                xxy_platform_recharge_customAmt.getText().clear();
                xxy_platform_recharge_customAmt.setVisibility(View.GONE);

                // The count is the price parsed as an int times the rate's intValue(); for
                // example, price "10" at rate 100 shows 1000.
                rechargeAmt = rechargeAmtData.get(i).getPrice();

                //换算
                xxy_platform_recharge_currency_num.setText(String.valueOf(Integer.parseInt(rechargeAmt) * xyGameMethodBean.getMethodGameBlv().intValue()));
            } else {
                // Deselecting drops the amount and brings the custom field back.
                rechargeAmt = null;

                xxy_platform_recharge_currency_num.setText("0");
                xxy_platform_recharge_customAmt.setVisibility(View.VISIBLE);
            }
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void rechargeSuccess(XXYRechargeOrTransferBean xxyRechargeOrTransferBean) {
        // Type 0 returns an order to pay in-app. Any other type treats getOrderCode() as a URL and
        // opens it in XXYWebActivity with isRecharge set.
        if (AppConfig.getRechargeType() == 0) {
            //此时orderCode是个订单信息
            if (xxyRechargeOrTransferBean.getOrderPayMoney() > 0) {
                if ("alipay_app".equals(xxyRechargeOrTransferBean.getOrderPayType())) {
                    // payV2 runs on a new thread and hands its result map to mHandler, which reads
                    // it on the main thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(XXYRechargePlatformActivity.this);
                            Map<String, String> result = alipay.payV2(xxyRechargeOrTransferBean.getOrderCode(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if ("weixin_app".equals(xxyRechargeOrTransferBean.getOrderPayType())) {
                    try {
                        // For "weixin_app", getOrderCode() holds a JSON object whose seven string
                        // fields are copied into the PayReq. A missing field or malformed text
                        // throws JSONException and shows the data-error toast. Any other pay type
                        // does nothing.
                        JSONObject jsonObject = new JSONObject(xxyRechargeOrTransferBean.getOrderCode());
                        if(!jsonObject.equals(null)){
                            PayReq payRequest = new PayReq();
                            payRequest.appId = jsonObject.getString("appid");
                            payRequest.partnerId = jsonObject.getString("partnerid");
                            payRequest.prepayId= jsonObject.getString("prepayid");
                            payRequest.nonceStr= jsonObject.getString("noncestr");
                            payRequest.timeStamp= jsonObject.getString("timestamp");
                            payRequest.packageValue = jsonObject.getString("package");
                            payRequest.sign= jsonObject.getString("sign");
                            wxApi.sendReq(payRequest);
                        }else {
                            ToastUtils.showToast(mContext,"支付数据异常");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        ToastUtils.showToast(mContext,"支付数据异常");
                    }
                }
            } else {
                ToastUtils.showToast(mContext, "充值成功");
                xxy_platform_recharge_back.callOnClick();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "游戏充值");
            bundle.putString("url", xxyRechargeOrTransferBean.getOrderCode());
            bundle.putBoolean("isRecharge", true);
            readyGo(XXYWebActivity.class, bundle);
        }
    }

    @Override
    public void rechargeFail(String msg) {
        // Only a toast is shown, so the user's selections stay in place for a retry.
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getPayTypeListSuccess(XXYPayTypeBean xxyPayTypeBean) {
        // The rate bean is stored before the amounts are requested, so grid conversions can use
        // it.
        xyGameMethodBean = xxyPayTypeBean.getXyGameMethod();
        // Appended to the list; it is not cleared first.
        payTypeData.addAll(xxyPayTypeBean.getThirdPayMethods());

        // Only a non-empty list gets a default choice and an amount request. With none, methodId
        // stays null and the grid stays empty.
        if (payTypeData.size() > 0) {
            //集合第一个要设置选中
            payTypeData.get(0).setSelected(true);
            methodId = String.valueOf(payTypeData.get(0).getMethodId());

            mPresenter.getPayTypeAmtList(methodId);
        }

        // The first load creates and attaches the adapter; later loads only notify it.
        if (payTypeAdapter == null) {
            payTypeAdapter = new XXYPayTypeAdapter(mContext, payTypeData);
            xxy_platform_recharge_type_listView.setAdapter(payTypeAdapter);
        } else {
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPayTypeListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getPayTypeAmtListSuccess(XXYPayTypeAmtBean xxyPayTypeAmtBean) {
        // Cleared and refilled in place, each price starting unselected, so an earlier selection
        // never carries over to another method.
        rechargeAmtData.clear();
        for (int i = 0; i < xxyPayTypeAmtBean.getMethodMoney().size(); i++) {
            rechargeAmtData.add(new XXYRechargePlatformBean(xxyPayTypeAmtBean.getMethodMoney().get(i),false));
        }

        if (rechargeAdapter == null) {
            rechargeAdapter = new XXYRechargeAdapter(mContext, rechargeAmtData);
            xxy_platform_recharge_gridView.setAdapter(rechargeAdapter);
        } else {
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPayTypeAmtListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, including the programmatic clear in onItemClick. Empty text, or no
        // rate loaded yet, shows 0. Otherwise the digits are multiplied by the rate, and "5" at
        // rate 100 shows 500.
        rechargeAmt = editable.toString().trim();
        // BigInteger lets long digit strings multiply without int overflow.
        if (MyUtil.isEmpty(rechargeAmt) || xyGameMethodBean == null) {
            xxy_platform_recharge_currency_num.setText("0");
        } else {
            //换算
            xxy_platform_recharge_currency_num.setText(String.valueOf(new BigInteger(rechargeAmt).multiply(BigInteger.valueOf(xyGameMethodBean.getMethodGameBlv().intValue()))));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void mainThreadEvent(EventBusEvent<Object> event) {
        // Event code 2 closes the page through the back button's click handler; other codes are
        // ignored.
        switch (event.getCode()) {
            case 2:
                xxy_platform_recharge_back.callOnClick();
                break;
        }
    }

    /**
     * Created with the looper of the thread that builds the activity, which is the main thread, so
     * handleMessage may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value is discarded; only the status below is used.
                    payResult.getResult();

                    String result = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(result, "9000")) {
                        ToastUtils.showToast(mContext, "支付成功");
                        // Closes the page after a successful payment. On failure the page stays
                        // open for another try.
                        xxy_platform_recharge_back.callOnClick();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        ToastUtils.showToast(mContext, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
