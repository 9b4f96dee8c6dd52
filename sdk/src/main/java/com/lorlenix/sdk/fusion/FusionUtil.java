/*
 * Connects the host SDK's fusion hooks to the AppLog analytics library. fusionInit configures and
 * starts AppLog and records the result in isFusionInit. The login, register, payment and
 * self-check paths test that flag before calling GameReportHelper. Register and payment outcomes
 * are also sent through Api.testReport as small JSON payloads tagged with src; the event name ends
 * in "_error" when init did not succeed or reporting threw. Channel identity comes from HumeSDK,
 * login goes through WySDK.fusionSdkLogin with results forwarded to WyMiddle's static listener,
 * and most lifecycle hooks do nothing.
 */
package com.lorlenix.sdk.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.lorlenix.google.gson.Gson;
import com.lorlenix.google.gson.JsonObject;
import com.lorlenix.io.reactivex.annotations.NonNull;
import com.lorlenix.io.reactivex.disposables.Disposable;
import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WyObserver;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.net.req.ReqNotifyServer.ReqNotifyServerBody;
import com.lorlenix.sdk.net.result.ResultLogin.ResultLoginUserOauthUser;
import com.lorlenix.sdk.net.result.ResultNotifyCheckOrder.ResultNotifyCheckOrderBody;
import com.lorlenix.sdk.ui.CommonDialog;
import com.lorlenix.sdk.utils.ResUtil;
import com.lorlenix.sdk.utils.DeviceUtil;
import com.lorlenix.sdk.utils.JsonUtil;
import com.lorlenix.sdk.utils.LogUtil;
import com.lorlenix.sdk.utils.RequestUtil;
import com.lorlenix.sdk.utils.HttpUtil;
import com.lorlenix.sdk.utils.ToastUtil;

import java.util.Map;

/**
 * 接入渠道SDK
 */
public class FusionUtil extends FusionSupport {
    /**
     * Volatile is required by the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed instance.
     */
    private static volatile FusionUtil sInstance;
    /**
     * Holds the latest activity passed to fusionInit or fusionLogin(Activity).
     */
    private Activity mainActivity;

    //包类型(0原包模式或者账号模式 2.渠道sdk接入模式且带有业务代码,3渠道sdk纯登录接入模式且不带有业务代码)
    public String channelNum = "2";
    //配置参数
    public String appId = "";

    public String appKey = "";
    /**
     * Sent as the "channel" field in every testReport payload and as the first argument of
     * WySDK.fusionSdkLogin.
     */
    public String src = "toutiao";
    //融合的sdk名称，多个请用英文逗号隔开（示例：huawei,doubao）
    public String fusionSign = "";
    public boolean isShowFloat = true;
    public boolean isShowBindMobileOrRealName = false;

    /**
     * 服务器参数
     */
    public String serverNotifyUrl = "";

    //登录接口返回参数
    public ResultLoginUserOauthUser resultLoginUserOauthUser = null;

    /**
     * Set to true only after fusionInit gets a non-empty app id and channel and calls AppLog.init.
     * Every GameReportHelper call in this class is gated on it.
     */
    private boolean isFusionInit = false;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static FusionUtil getInstance() {
        if (sInstance == null) {
            synchronized (FusionUtil.class) {
                if (sInstance == null) {
                    sInstance = new FusionUtil();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void fusionInit(Context context, Activity activity,
                           String ttAppId,
                           String ttChannel,
                           String ext2,
                           String ext3,
                           String ext4) {
        // Stored before the arguments are validated, so the activity is kept even when init fails.
        mainActivity = activity;

        String successStr;
        // Both values are required. If either is null or empty, AppLog is never initialised and
        // the reporting methods below take their error branches.
        if (TextUtils.isEmpty(ttAppId) || TextUtils.isEmpty(ttChannel)) {
            isFusionInit = false;
            successStr = "toutiao_6.14.3_init error";
        } else {
            InitConfig config = new InitConfig(ttAppId, ttChannel);
            config.setUriConfig(0);
            // IMEI collection is turned off, automatic tracking is on and library logging is off.
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            config.setLogEnable(false);
            config.setEnablePlay(true);
            // Called before AppLog.init, so the setting is already in place when the library
            // starts.
            AppLog.setEncryptAndCompress(true);
            // Uses the overload that takes the activity when one is available, and falls back to
            // the context-only overload otherwise.
            if (activity != null) {
                AppLog.init(context, config, activity);
            } else {
                AppLog.init(context, config);
            }
            isFusionInit = true;
            successStr = "toutiao_6.14.3_init success";
        }
        LogUtil.d(successStr);
    }

    @Override
    public void fusionOnStart(Activity activity) {

    }

    @Override
    public void fusionOnRestart(Activity activity) {

    }

    @Override
    public void fusionOnResume(Activity activity) {
        // Logs only. It reads the channel and version from HumeSDK each time the activity resumes.
        LogUtil.d("tt onResume channel:" + HumeSDK.getChannel(activity) + "   version:" + HumeSDK.getVersion());
    }

    @Override
    public void fusionOnPause(Activity activity) {

    }

    @Override
    public void fusionOnStop(Activity activity) {

    }

    @Override
    public void fusionOnWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void fusionOnNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void fusionOnConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void fusionOnDestroy(Activity activity) {

    }

    @Override
    public boolean fusionLogin(Activity activity) {
        // Records the activity and returns false without starting any channel login.
        mainActivity = activity;
        return false;
    }

    @Override
    public void fusionLogin() {
        String successStr;
        if (isFusionInit) {
            // Reports a login event with an empty method name. Without a successful init, the
            // attempt is only logged.
            GameReportHelper.onEventLogin("", true);
            successStr = "toutiao login";
        } else {
            successStr = "toutiao login error";
        }
        LogUtil.d(successStr);
    }

    @Override
    public void fusionEnterGame(WyRoleInfo wyRoleInfo) {

    }

    @Override
    public void fusionCreateRole(WyRoleInfo wyRoleInfo) {

    }

    @Override
    public void fusionSendRoleInfo(WyRoleInfo wyRoleInfo) {

    }

    @Override
    public void fusionExitGame(Activity activity) {

    }

    @Override
    public boolean fusionPayAction(Activity activity, WyPayInfo wyPayInfo) {
        // Returns false and does nothing with the pay info.
        return false;
    }

    @Override
    public void fusionLogout(Activity activity) {

    }

    @Override
    public boolean exitGame(Activity activity) {
        // Returns false without showing any exit flow.
        return false;
    }

    @Override
    public void callBackCp(UserInfo userInfo) {
        // Both the static fusion login listener and userInfo must be non-null. Only the uid and
        // token are copied into the WyUserInfo handed to the listener.
        if (WySDK.sCallBackListenerFusionSdkLogin != null && userInfo != null) {
            WyUserInfo wyUserInfo = new WyUserInfo(userInfo.getUid(), userInfo.getToken());
            WySDK.sCallBackListenerFusionSdkLogin.onSuccess(wyUserInfo);
        }
    }

    @Override
    public void fusionAfterInit() {

    }

    @Override
    public void fusionNotifyServer(String orderId) {
        // A null or empty order id sends no request and calls neither result hook.
        if (TextUtils.isEmpty(orderId)) return;
        ReqNotifyServerBody reqNotifyServer = new ReqNotifyServerBody();
        reqNotifyServer.setOrderId(orderId);
        // The request body is built from the order id alone and posted through
        // HttpUtil.notifyServer.
        HttpUtil.getInstance().notifyServer(RequestUtil.getInstance().createBody(reqNotifyServer), new WyObserver<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                try {
                    String json = responseBody.string();
                    ResultNotifyCheckOrderBody resultBody = JsonUtil.fromJson(json, ResultNotifyCheckOrderBody.class);
                    // Only a parsed body whose status is exactly "ok" counts as success. A null
                    // parse result, any other status, or an exception while reading the body calls
                    // fusionNotifyResultFail instead.
                    if (resultBody != null && resultBody.getStatus().equals("ok")) {
                        fusionNotifyResultSuccess();
                    } else {
                        fusionNotifyResultFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fusionNotifyResultFail();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A transport error also ends in fusionNotifyResultFail. In this class, though,
                // both result hooks are empty.
                super.onError(e);
                e.printStackTrace();
                fusionNotifyResultFail();
            }
        });
    }

    @Override
    public void fusionNotifyResultSuccess() {

    }

    @Override
    public void fusionNotifyResultFail() {

    }

    @Override
    public void fusionOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void fusionOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void fusionShowAds(Activity activity, String s, String s1) {
    }

    @Override
    public String getOtherChannelId(Context context) {
        // Returns "" when HumeSDK reports a null or empty channel, so callers can call equals on
        // the result. The getVersion result on the next line is discarded.
        String channel = HumeSDK.getChannel(context);
        HumeSDK.getVersion();
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        return channel;
    }

    @Override
    public void fusionSdkReportData(Activity activity) {
        // Opens a warning dialog for a manual reporting check. When a button closes it, onClick
        // runs whatever the value of confirm. It requires a non-empty OAID, a successful init, and
        // a channel equal to the expected HumeSDK channel string. If all three hold, it sends a
        // register event right away and a purchase event five seconds later. Any other case shows
        // a dialog explaining which check failed.
        CommonDialog dialog = new CommonDialog(activity,
                true,
                ResUtil.getResId("wy_my_dialog", "style"),
                "注意：且此工具仅作为辅助检测使用，并非正式的sdk检测流程，因此本检测方式只适用于辅助已通过sdk检测过的线上产品使用，未通过正常流程检测的产品请勿使用此工具过检测，避免出现数据异常！！！",
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!TextUtils.isEmpty(DeviceUtil.getOaid())) {
                            // The channel is read again in the failure message below, so that
                            // message shows the value that failed the comparison.
                            if (isFusionInit && getOtherChannelId(ResUtil.getContext()).equals("bytedance_hume")) {
                                GameReportHelper.onEventRegister("AccountTest", true);
                                LogUtil.d("注册已上报");
                                ToastUtil.show("注册已上报");
                                // new Handler() binds to the looper of the thread running onClick.
                                // The purchase report and the completion dialog therefore run on
                                // that thread after 5000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reports one item worth 6 with success true; all
                                        // descriptive fields are null.
                                        GameReportHelper.onEventPurchase(null, null,
                                                null, 1, null,
                                                null, true, 6);
                                        LogUtil.d("付费已上报");
                                        showDialog(activity, "付费已上报，sdk检测完成！！！");
                                    }
                                }, 5000);
                            } else {
                                showDialog(activity, "注册上报失败：头条sdk是否初始化：" + isFusionInit + ",Channel为:" + getOtherChannelId(ResUtil.getContext()));
                            }
                        } else {
                            showDialog(activity, "当前设备oaid为空，不支持sdk检测，请更换设备！！！");
                        }
                        // Dismissed in every branch. The delayed purchase report still runs after
                        // the dialog closes.
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveText("开启检测");
        dialog.setTitle(ResUtil.getString(ResUtil.getResId("wy_warm_prompt", "string")));
        dialog.show();
    }

    /**
     * Shows a message dialog with a single confirm button whose only action is to dismiss it.
     */
    private void showDialog(Activity activity, String message) {
        CommonDialog dialog = new CommonDialog(activity,
                true,
                ResUtil.getResId("wy_my_dialog", "style"),
                message,
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveText(ResUtil.getString(ResUtil.getResId("wy_game_confirm", "string")));
        dialog.setTitle(ResUtil.getString(ResUtil.getResId("wy_warm_prompt", "string")));
        dialog.show();
    }

    /**
     * Only "0" counts as the original package. The default "2" makes both this method and
     * isChannelPackage return false.
     */
    @Override
    public boolean isOriginalPackage() {
        /**
         * 是否原包模式
         */
        return channelNum.equals("0");
    }

    @Override
    public boolean isChannelPackage() {
        /**
         * 是否是渠道纯sdk接入模式且不带有业务代码
         */
        return channelNum.equals("3");
    }

    /**
     * Probes for the class by name. Class.forName loads and initialises it, so its static
     * initialisers run on first success; a missing class yields false.
     */
    @Override
    public boolean isChannelSdk(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks for a public method, inherited or declared, that takes a single Map, then for a
     * no-argument one. For example, "fusionAfterInit" returns true through the no-argument lookup,
     * while "fusionNotifyServer" returns false because it takes a String.
     */
    @Override
    public boolean isSupportFunction(String functionName) {
        try {
            getClass().getMethod(functionName, Map.class);
            return true;
        } catch (NoSuchMethodException e) {
        }
        try {
            getClass().getMethod(functionName);
            return true;
        } catch (NoSuchMethodException e) {
        }
        return false;
    }

    @Override
    public void setOaid(final String oaid) {

    }

    @Override
    public void xxLogin(String channelName, String token) {
        // Sent without any fields set, so no extra user data accompanies the token.
        ReqLoginOauthUserExtend params = new ReqLoginOauthUserExtend();

        // Exchanges the channel token for a platform account using src and appId.
        WySDK.fusionSdkLogin(src,
                appId,
                channelName,
                token,
                params,
                new CallBackListener<WyUserInfo>() {
                    @Override
                    public void onSuccess(WyUserInfo userInfo) {
                        // The listener is read when the callback fires, not when xxLogin is
                        // called. A listener registered after the call still receives the result,
                        // and a null listener leaves only the log line.
                        CallBackListener<WyUserInfo> loginListener = WyMiddle.sLoginCallbackListener;
                        if (loginListener != null) {
                            loginListener.onSuccess(userInfo);
                        }
                        LogUtil.i("登录成功");
                    }

                    @Override
                    public void onFail(String error) {
                        CallBackListener<WyUserInfo> loginListener = WyMiddle.sLoginCallbackListener;
                        if (loginListener != null) {
                            loginListener.onFail(error);
                        }
                        LogUtil.i(error);
                    }
                });
    }

    @Override
    public void fusionPayAction(String orderId,
                                String uid,
                                String amount) {
        String str;
        if (isFusionInit) {
            try {
                // The amount is parsed as a double and truncated toward zero. For example, "6.99"
                // reports 6 and "0.5" reports 0. A null or non-numeric amount throws, which lands
                // in the catch and sends "payment_error".
                int reported = Double.valueOf(amount).intValue();
                GameReportHelper.onEventPurchase(
                        null,
                        null,
                        null,
                        1,
                        null,
                        null,
                        true,
                        reported);
                LogUtil.d("tt reported:" + reported);
                // The payload keeps the original amount string, not the truncated value sent to
                // GameReportHelper.
                JsonObject data = new JsonObject();
                data.addProperty("channel", src);
                data.addProperty("uid", uid);
                data.addProperty("amount", amount);
                data.addProperty("orderId", orderId);
                Api.getInstance().testReport("payment", new Gson().toJson(data));
                // The success path returns here, so only the two error paths reach the final log
                // line.
                return;
            } catch (Exception e) {
                JsonObject data = new JsonObject();
                data.addProperty("channel", src);
                data.addProperty("uid", uid);
                data.addProperty("amount", amount);
                data.addProperty("orderId", orderId);
                Api.getInstance().testReport("payment_error", new Gson().toJson(data));
                // Reached when parsing, the purchase report or the success testReport throws. If
                // the throw comes after onEventPurchase, the purchase has already been reported
                // when "payment_error" is sent.
                str = "toutiaoPay error";
            }
        } else {
            // Without a successful init, nothing goes to GameReportHelper; only the
            // "payment_error" report is sent.
            JsonObject data = new JsonObject();
            data.addProperty("channel", src);
            data.addProperty("uid", uid);
            data.addProperty("amount", amount);
            data.addProperty("orderId", orderId);
            Api.getInstance().testReport("payment_error", new Gson().toJson(data));
            str = "toutiao Pay error";
        }
        LogUtil.d(str);
    }

    @Override
    public void fusionRegister(String method, String uid) {
        String str;
        if (isFusionInit) {
            // The method string serves both as the registration type for GameReportHelper and as
            // the registerType field in the payload.
            GameReportHelper.onEventRegister(method, true);
            JsonObject data = new JsonObject();
            data.addProperty("channel", src);
            data.addProperty("uid", uid);
            data.addProperty("registerType", method);
            Api.getInstance().testReport("register", new Gson().toJson(data));
            str = "toutiao register";
        } else {
            // Builds the same payload as the success branch but sends it under "register_error",
            // with no GameReportHelper call.
            JsonObject data = new JsonObject();
            data.addProperty("channel", src);
            data.addProperty("uid", uid);
            data.addProperty("registerType", method);
            Api.getInstance().testReport("register_error", new Gson().toJson(data));
            str = "toutiao register error";
        }
        LogUtil.d(str);
    }

    /**
     * Does nothing; the server selection arguments are ignored.
     */
    @Override
    public void fusionSelectServer(String method, String uid, String amount) {

    }

    /**
     * Does nothing with the context or the string arguments.
     */
    @Override
    public void fusionAssemblyRuleInit(Context context, String name, String a, String b, String channelName, String s1) {

    }
}
