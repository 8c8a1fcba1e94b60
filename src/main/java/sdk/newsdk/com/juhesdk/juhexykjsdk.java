/*
 * Wraps the PolyGameSdk singleton for a game: it shows a privacy-consent dialog before
 * authorization or initialisation when needed, then forwards login, payment, role and lifecycle
 * calls. A static context set by getInstance is used by every resource lookup, asset read and
 * activity launch, so getInstance must run first. privateauthorization or init must run next,
 * because they store the Activity that login, relogin, real-name and exit calls pass on. Consent
 * is kept as the preference "agreement" = "1", which stops the dialog from showing again. Role
 * data from creatRole or upRole is cached and later fills the server and level fields of payments.
 */
package sdk.newsdk.com.juhesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.ui.XXYWebActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.PreferenceUtil;
import org.talvedor.sdk.poly.PolyGameSdk;

import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

public class juhexykjsdk {

    /**
     * Static, and replaced on every getInstance call even when the singleton already exists, so
     * the newest context wins; privateauthorization and init cast it to Activity.
     */
    private static Context cxt;

    private static final String TAG = juhexykjsdk.class.getSimpleName();
    private static juhexykjsdk singleton = null;
    /**
     * Set only by privateauthorization and init; the lifecycle methods below skip forwarding while
     * it is null.
     */
    private Activity mActivity;
    /**
     * Last role built by filterRole; stays null until creatRole or upRole runs, and Pay then
     * leaves the server and level fields unset.
     */
    private RoleModel mRoleModel;

    /**
     * These four titles are concatenated into TEXT and TEXT2, and the click spans in setTextview
     * and setTextview2 use hard-coded character offsets into those strings. Any change to a
     * title's length or to the surrounding text shifts the links.
     */
    private static String URL = "《APP隐私协议》";
    private static String URL2 = "《APP用户协议》";
    private static String URL3 = "《第三方信息共享清单》";
    private static String URL4 = "《应用权限使用规则》";
    /**
     * Body of the first dialog panel; setTextview places links at fixed offsets starting at 233,
     * so the literal text, including its embedded leading spaces, must not be edited without
     * recounting.
     */
    private static String TEXT =
            "在你使用本app功能时，我们将收集您的设备信息、操作日志以及浏览记录等信息。\n" +
                    "            在您使用本APP其中的游戏下载、分享、评论、收藏、一键登录、设备识别服务（例如IMSI、IMEI、MAC以及设备序列号）时，我们需要获取您设备的相册权限、设备存储权限、电话权限、相机权限等。\n" +
                    "            您可以在相关页面访问、修改、删除您的个人信息活管理您的授权，若删除或修改权限可能会降低您的产品体验感。\n" +
                    "            您可以通过阅读完整的" + URL + "、" + URL2 + "、" + URL3 + "、" + URL4 + "来了解详细信息。";

    /**
     * Body of the second panel, shown after the first refusal. The first link starts at 57: 25
     * characters in line one, including the space and newline, plus 22 in line two, plus 10 before
     * the first title.
     */
    private static String TEXT2 =
            "您需要同意用户协议和隐私政策后才能使用APP。 \n" +
                    "若您不同意，我们将无法为您提供后续服务。 \n" +
                    "您可以通过阅读完整的" + URL + "、" + URL2 + "、" + URL3 + "、" + URL4 + "来了解详细信息。";

    /**
     * Reassigned from each newly inflated dialog layout before setTextview or setTextview2 runs,
     * so both dialog methods share these fields.
     */
    private TextView textview;
    private TextView textview2;

    /**
     * Lazily creates the instance without synchronisation, so it is meant for the main thread; the
     * context argument is stored even on later calls.
     */
    public static juhexykjsdk getInstance(Context context) {
        cxt = context;
        if (singleton == null) {
            singleton = new juhexykjsdk();
        }
        return singleton;
    }


    /**
     * 隐私授权接口
     *
     * @param mListener 回调接口
     */
    public void privateauthorization(JuheXinyouListener mListener) {
        // Throws ClassCastException if the context passed to getInstance is not an Activity.
        mActivity = (Activity) cxt;
        // 1为显示 0为不需要显示sdk的隐私政策弹窗
        int isShow = MetaDataUtil.getIsPrivateId(cxt);
        if (isShow == 1) {
            // Any stored value other than "1", including the missing-key default "", counts as not
            // yet agreed.
            String agreement = PreferenceUtil.getString(cxt, "agreement", "");
            if (!"1".equals(agreement)) {
                // Returns true when the asset is missing or empty, so the dialog also shows when
                // no configuration file exists.
                Boolean showDialog = initAssets();
                if (showDialog) {
                    //显示隐私协议
                    showCaptainCarTimeAlertDialog(cxt, mListener);
                    // Returning here defers PolyGameSdk authorization until a confirm button in
                    // the dialog calls it.
                    return;
                } else {
                    PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                }
            } else {
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
            }

        } else {
            PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
        }
    }

    /**
     * 隐私授权接口
     *
     * @param mListener      回调接口
     * @param isShowPrivate 为true是需要展示隐私协议，为false则直接记录为已同意
     */
    public void privateauthorization(JuheXinyouListener mListener, boolean isShowPrivate) {
        // Same flow as the one-argument overload when isShowPrivate is true.
        mActivity = (Activity) cxt;
        if (isShowPrivate) {
            // 1为显示 0为不需要显示sdk的隐私政策弹窗
            int isShow = MetaDataUtil.getIsPrivateId(cxt);
            if (isShow == 1) {
                String agreement = PreferenceUtil.getString(cxt, "agreement", "");
                if (!"1".equals(agreement)) {
                    Boolean showDialog = initAssets();
                    if (showDialog) {
                        //显示隐私协议
                        showCaptainCarTimeAlertDialog(cxt, mListener);
                        return;
                    } else {
                        PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                    }
                } else {
                    PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                }

            } else {
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
            }
        } else {
            // Marks consent as given without calling PolyGameSdk or the listener, and without
            // showing any dialog.
            PreferenceUtil.putString(cxt, "agreement", "1");
        }
    }

    /**
     * 初始化
     */
    public void init(JuheIninModel juheIninModel, JuheXinyouListener mListener) {
        mActivity = (Activity) cxt;
        // Stays null when no init model is supplied, and null is then what PolyGameSdk.init
        // receives.
        InitModel initModel = null;
        if (juheIninModel != null) {
            initModel = new InitModel();
            initModel.xy_pid = juheIninModel.getXy_pid();
            initModel.xy_gid = juheIninModel.getXy_gid();
        }
        int isShow = MetaDataUtil.getIsPrivateId(cxt);
        if (isShow == 1) {
            String agreement = PreferenceUtil.getString(cxt, "agreement", "");
            if (!"1".equals(agreement)) {
                Boolean showDialog = initAssets();
                if (showDialog) {
                    //有内容需要让用户隐私授权
                    showCaptainCarTimeAlertDialog(cxt, initModel, mListener);
                    return;
                } else {
                    PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
                }
            } else {
                PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
            }
        } else {
            PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
        }
    }

    /**
     * Returns "" when the asset cannot be opened or read, which initAssets treats as "show the
     * dialog". The buffer is sized from available() and filled by one read call.
     */
    public static String redAssetFile(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Also true for any string that starts with "null", for example "null" or "nullable", but not
     * for " null", which fails indexOf(...) == 0.
     */
    public static boolean isEmpty(String str) {
        if (null == str)
            return true;
        if (str.length() == 0)
            return true;
        if (str.trim().length() == 0)
            return true;
        if (str.indexOf("null") == 0)
            return true;
        return false;
    }

    /**
     * Decides whether the consent dialog is shown, from the isShowPrivate key of the asset
     * xxy_private.txt.
     */
    private Boolean initAssets() {
        Boolean show = true;
        String assetInfo = redAssetFile(cxt, "xxy_private.txt");
        if (isEmpty(assetInfo)) {
            return true;
        }
        // If parsing fails or the key is absent, this stays "" and parseBoolean turns it into
        // false, so a malformed file hides the dialog while a missing file shows it.
        String isShowPrivate = "";
        try {
            JSONObject jsonObject = new JSONObject(assetInfo);
            isShowPrivate = jsonObject.getString("isShowPrivate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Only "true", in any letter case, yields true; values such as "1" or "yes" yield
            // false.
            show = Boolean.parseBoolean(isShowPrivate);
        } catch (Exception e) {
        }
        return show;
    }

    /**
     * 隐私协议弹窗
     */
    public void showCaptainCarTimeAlertDialog(final Context context, final JuheXinyouListener mListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, getStyleId("XXYSdk_BottomDialog"));

        View contentView = View.inflate(context, getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        // Back presses cannot close the dialog, so it ends only through a confirm button or by
        // killing the process in exitGame.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setInverseBackgroundForced(true);
        dialog.show();
        final LinearLayout xxylinedialog = contentView.findViewById(getViewId("xxy_line_dialog"));
        final LinearLayout xxylinedialog2 = contentView.findViewById(getViewId("xxy_line_dialog2"));
        final Button bottomConfirm = contentView.findViewById(getViewId("xxy_bottom_confirm"));
        final Button bottomConfirm2 = contentView.findViewById(getViewId("xxy_bottom_confirm2"));
        Button bottomCancel = contentView.findViewById(getViewId("xxy_bottom_cancel"));
        final Button bottomCancel2 = contentView.findViewById(getViewId("xxy_bottom_cancel2"));
        // The shared fields must be assigned before setTextview and setTextview2 run, because both
        // dereference them.
        textview = contentView.findViewById(getViewId("xxy_tv_mess"));
        textview2 = contentView.findViewById(getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();
//        点击拒绝，显示第二次弹窗
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxylinedialog.setVisibility(View.GONE);
                xxylinedialog2.setVisibility(View.VISIBLE);
            }
        });
//        第一次弹窗 同意
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(context, "agreement", "1");
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                dialog.dismiss();
            }
        });
//        第二次弹窗 拒绝
        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent dialog is not dismissed here, so cancelling the exit confirmation
                // returns the user to the second panel.
                exitGame();
            }
        });
//        第二次弹窗 同意
        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(cxt, "agreement", "1");
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                dialog.dismiss();
            }
        });

        // The dismiss listener does nothing; the follow-up work happens in the confirm handlers
        // before dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    /**
     * 隐私协议弹窗，同意后初始化sdk
     */
    public void showCaptainCarTimeAlertDialog(final Context context, final InitModel initModel, final JuheXinyouListener mListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, getStyleId("XXYSdk_BottomDialog"));

        View contentView = View.inflate(context, getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setInverseBackgroundForced(true);
        dialog.show();
        final LinearLayout xxylinedialog = contentView.findViewById(getViewId("xxy_line_dialog"));
        final LinearLayout xxylinedialog2 = contentView.findViewById(getViewId("xxy_line_dialog2"));
        final Button bottomConfirm = contentView.findViewById(getViewId("xxy_bottom_confirm"));
        final Button bottomConfirm2 = contentView.findViewById(getViewId("xxy_bottom_confirm2"));
        Button bottomCancel = contentView.findViewById(getViewId("xxy_bottom_cancel"));
        final Button bottomCancel2 = contentView.findViewById(getViewId("xxy_bottom_cancel2"));
        textview = contentView.findViewById(getViewId("xxy_tv_mess"));
        textview2 = contentView.findViewById(getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();

//        点击拒绝，显示第二次弹窗
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxylinedialog.setVisibility(View.GONE);
                xxylinedialog2.setVisibility(View.VISIBLE);
            }
        });
//        第一次弹窗 同意
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(context, "agreement", "1");
                PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
                dialog.dismiss();
            }
        });
//        第二次弹窗 拒绝
        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGame();
            }
        });
//        第二次弹窗 同意
        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(cxt, "agreement", "1");
                PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * getIdentifier returns 0 when no resource matches. The exception is thrown and caught only to
     * log a stack trace, and 0 is still returned to the caller.
     */
    public static int getStyleId(String name) {
        // Uses the static cxt, so a NullPointerException occurs if getInstance has not been called
        // yet.
        int style = cxt.getApplicationContext().getResources().getIdentifier(name, "style", cxt.getPackageName());
        if (style == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return style;
    }

    /**
     * Same lookup as getStyleId, but for the "layout" resource type; it also returns 0 after
     * logging when the name is missing.
     */
    public static int getLayoutId(String name) {
        int layout = cxt.getApplicationContext().getResources().getIdentifier(name, "layout", cxt.getPackageName());
        if (layout == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return layout;
    }

    /**
     * Same lookup for "id" resources; a 0 result makes the findViewById callers receive null.
     */
    public static int getViewId(String name) {
        int id = cxt.getApplicationContext().getResources().getIdentifier(name, "id", cxt.getPackageName());
        if (id == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 退出游戏弹窗
     */
    public void exitGame() {
        final CustomDialog customDialog = new CustomDialog(cxt, getLayoutId("xxy_dialog_exit_game"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        //取消
        customDialog.findViewById(getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        //确定退出游戏
        customDialog.findViewById(getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Ends the process directly, without going through Activity finishing or the
                // PolyGameSdk exit flow.
                Process.killProcess(Process.myPid());
            }
        });

    }

    /**
     * Makes the four titles in TEXT clickable; each link opens a bundled HTML page in
     * XXYWebActivity.
     */
    public void setTextview() {
        // 使用部分颜色与文字大小
        final SpannableStringBuilder style = new SpannableStringBuilder(TEXT);

        RelativeSizeSpan sp = new RelativeSizeSpan(1f);
        // A scale of 1f leaves the text size unchanged from offset 233 to the end.
        style.setSpan(sp, 233, TEXT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }

        };
        ClickableSpan click3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan click4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        // Span widths match the title lengths including the brackets, 9, 9, 11 and 10 characters,
        // with one character between links for the separator "、".
        style.setSpan(click1, 233, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click2, 243, 252, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click3, 253, 264, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click4, 265, 275, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // only render in colour.
        textview.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
        textview.setText(style);
        // The white highlight stops the pressed link from showing a coloured background.
        textview.setHighlightColor(Color.parseColor("#ffffff"));
    }

    /**
     * Same four links as setTextview, placed in TEXT2.
     */
    public void setTextview2() {
        final SpannableStringBuilder style = new SpannableStringBuilder(TEXT2);

        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }

        };
        ClickableSpan click3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan click4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        // Starts at 57, as worked out at TEXT2, and keeps the widths of 9, 9, 11 and 10 with
        // one-character gaps.
        style.setSpan(click1, 57, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click2, 67, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click3, 77, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click4, 89, 99, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview2.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件

        textview2.setText(style);
        textview2.setHighlightColor(Color.parseColor("#ffffff"));
    }

    /**
     * The caller's bundle, if present, becomes the intent extras; XXYWebActivity reads title, url
     * and isCheckToken from it.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(cxt, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Required because cxt may be a non-Activity context, and starting an activity from such a
        // context without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // XXYWebActivity finds its layout and views through XXYSdk's context.
        XXYSdk.getInstance(cxt);
        cxt.startActivity(intent);
    }

    /**
     * Each forwarding method overwrites the shared gamePolyListener, so callbacks go to the
     * listener of the most recent call.
     */
    public void login(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().login(mActivity);
    }

    public void cutLogin(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().reLogin(mActivity);
    }

    /**
     * Maps the wrapper's payment model onto PayModel; server, role level and balance come from the
     * role cached by creatRole or upRole.
     */
    public void Pay(JuhePayModel juhePayModel, JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PayModel payModel = new PayModel();
        payModel.uid = juhePayModel.getUid();
        // The order id is taken from the model's "other" field.
        payModel.orderId = juhePayModel.getOther();
        // 金额转换为分
        if (juhePayModel.getMoney().contains(".")) {
            // For example, "6.5" becomes 650. Rounding instead of truncating keeps a product like
            // 19.99 * 100, which may fall just below 1999, at 1999.
            payModel.amount = (int) Math.round(Double.parseDouble(juhePayModel.getMoney()) * 100);
        } else {
            // For example, "6" becomes 600. A null money value fails at contains above, and
            // non-numeric text throws NumberFormatException.
            payModel.amount = Integer.parseInt(juhePayModel.getMoney()) * 100;
        }
        payModel.rate = -1; //默认-1
        if (mRoleModel != null) {
            payModel.serverId = mRoleModel.serverId;//区服id
            payModel.serverName = mRoleModel.serverName;//区服名称

        }
        payModel.productId = juhePayModel.getGoodid(); //商品的ID
        payModel.productName = juhePayModel.getGoodname();//商品的名称
        payModel.productDes = ""; //商品的描述,
        payModel.roleId = juhePayModel.getRoleid();  //角色id,
        payModel.roleName = juhePayModel.getRolename();  //角色名称
        if (mRoleModel != null) {
            payModel.roleLevel = mRoleModel.roleLevel; //角色等级
            // Set from filterRole, where it is always "0".
            payModel.roleLastMoney = mRoleModel.roleLastMoney;//角色余额
        }
        payModel.callbackURL = "";
        payModel.extra = "";
        payModel.curCode = juhePayModel.getCurcode();   //支付的货币类型
        PolyGameSdk.getInstance().pay(payModel);
    }

    /**
     * 处理数据creatrole和uprole 参数校验
     */
    private RoleModel filterRole(JuheCreatRoleModel creatRoleModel) {
        RoleModel data = new RoleModel();
        data.uid = creatRoleModel.getUid();
        data.serverId = creatRoleModel.getSid();
        data.serverName = creatRoleModel.getSname();
        data.vipLevel = "0";
        data.roleId = creatRoleModel.getRoleid();
        data.roleName = creatRoleModel.getRolename();
        // String.valueOf turns the level into text whatever getLevel returns; a null object would
        // become "null".
        data.roleLevel = String.valueOf(creatRoleModel.getLevel());
        data.roleData = creatRoleModel.getRoleData();
        data.roleCreateTime = creatRoleModel.getCreateTime();
        data.roleLastMoney = "0";  // 角色余额
        data.conversion = creatRoleModel.getConversion();
        if (TextUtils.isEmpty(data.conversion)) {
            data.conversion = "";
        }
        data.fighting = creatRoleModel.getFighting();
        if (TextUtils.isEmpty(data.fighting)) {
            data.fighting = "0";    // 战斗力
        }
        data.experience = creatRoleModel.getExperience();
        data.gender = creatRoleModel.getSex();
        data.coins = creatRoleModel.getCoins();
        data.professionId = "0";    // 没值先传0
        data.profession = creatRoleModel.getProfessional();
        if (TextUtils.isEmpty(data.profession)) {
            data.profession = ""; // 角色职业
        }
        data.partyId = "";
        data.partyName = "";
        data.partyLevel = ""; // 工会等级
        data.partyRoleId = "";    // 工会成员id
        data.partyRoleName = "";  // 工会成员名
        data.fortLevel = "";  // 官衔等级
        data.petLevel = "";   // 宠物等级
        mRoleModel = data;
        return data;
    }

    public void creatRole(JuheCreatRoleModel creatRoleModel, JuheXinyouListener mListener) {
        // Calling toString logs the model, and throws NullPointerException if creatRoleModel is
        // null, before anything is forwarded.
        Log.d(TAG, "creatRole ---> " + creatRoleModel.toString());
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().roleCreate(filterRole(creatRoleModel));
    }

    /**
     * Same mapping as creatRole, but reported to PolyGameSdk as an upgrade; it also replaces the
     * cached role.
     */
    public void upRole(JuheCreatRoleModel creatRoleModel, JuheXinyouListener mListener) {
        Log.d(TAG, "upRole ---> " + creatRoleModel.toString());
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().roleUpgrade(filterRole(creatRoleModel));
    }

    public void realname(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().openRealNamePage(mActivity);
    }

    public void loginout(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().loginOut();
    }

    /**
     * Opens the PolyGameSdk exit view, unlike exitGame, which kills the process itself.
     */
    public void loginoutGame(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().showExitView(mActivity);
    }

    //显示平台悬浮窗
    public void showFlat() {
        PolyGameSdk.getInstance().showFloat();
    }

    //隐藏平台悬浮窗
    public void hindFlat() {
        PolyGameSdk.getInstance().hideFloat();
    }


    /**
     * Does nothing; nothing is forwarded for onCreate.
     */
    public void juheonCreate() {

    }

    /**
     * The onStart through onRestart forwards run only after privateauthorization or init has
     * stored an Activity.
     */
    public void juheonStart() {
        if (mActivity != null) PolyGameSdk.getInstance().onStart();
    }

    public void juheonResume() {
        if (mActivity != null) PolyGameSdk.getInstance().onResume();
    }

    public void juheonPause() {
        if (mActivity != null) PolyGameSdk.getInstance().onPause();
    }

    public void juheonStop() {
        if (mActivity != null) PolyGameSdk.getInstance().onStop();
    }

    public void juheonRestart() {
        if (mActivity != null) PolyGameSdk.getInstance().onRestart();
    }

    /**
     * Forwarded unconditionally, even if no Activity was stored.
     */
    public void juheonDestroy() {
        PolyGameSdk.getInstance().onDestroy();
    }

    public void juheonNewIntent(Intent intent) {
        PolyGameSdk.getInstance().onNewIntent(intent);
    }

    /**
     * Same forwarding as juheonNewIntent.
     */
    public void onNewIntent(Intent intent) {
        PolyGameSdk.getInstance().onNewIntent(intent);
    }

    public void juheonActivityResult(int requestCode, int resultCode, Intent data) {
        PolyGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This and the two onActivityResult overloads below do nothing; only juheonActivityResult with
     * request and result codes reaches PolyGameSdk.
     */
    public void juheonActivityResult(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onActivityResult(Intent data) {

    }


    public void juheonWindowFocusChanged(boolean hasFocus) {
        PolyGameSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void juheonBackPressed() {
        PolyGameSdk.getInstance().onBackPressed();
    }

}
