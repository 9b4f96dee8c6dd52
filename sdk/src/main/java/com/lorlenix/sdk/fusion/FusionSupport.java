/*
 * The abstract contract a channel integration fills in: Activity lifecycle forwarding, login, role
 * and payment events, order notification to the server, and queries on the package mode and
 * supported functions. It holds no state or behaviour of its own. The test drives these methods
 * through FusionUtil and checks their effects in logs, backend reports, dialogs and listener
 * callbacks.
 */
package com.lorlenix.sdk.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;

/**
 * 渠道SDK接入的基类：每个渠道实现这些方法
 */
public abstract class FusionSupport {
    /**
     * The test passes the app id as ext0 and the channel as ext1, and expects init to log an error
     * and stay uninitialised when either is empty.
     */
    public abstract void fusionInit(Context context, Activity activity, String ext0, String ext1,
                                    String ext2, String ext3, String ext4);
    public abstract void fusionOnStart(Activity activity);
    public abstract void fusionOnRestart(Activity activity);
    public abstract void fusionOnResume(Activity activity);
    public abstract void fusionOnPause(Activity activity);
    public abstract void fusionOnStop(Activity activity);
    public abstract void fusionOnWindowFocusChanged(Activity activity, boolean hasFocus);
    public abstract void fusionOnNewIntent(Activity activity, Intent intent);
    public abstract void fusionOnConfigurationChanged(Activity activity, Configuration newConfig);
    public abstract void fusionOnDestroy(Activity activity);
    /**
     * The test expects this overload to return false; the no-argument one below is the one that
     * reports the login event.
     */
    public abstract boolean fusionLogin(Activity activity);
    public abstract void fusionLogin();
    public abstract void fusionEnterGame(WyRoleInfo wyRoleInfo);
    public abstract void fusionCreateRole(WyRoleInfo wyRoleInfo);
    public abstract void fusionSendRoleInfo(WyRoleInfo wyRoleInfo);
    public abstract void fusionExitGame(Activity activity);
    public abstract boolean fusionPayAction(Activity activity, WyPayInfo wyPayInfo);
    public abstract void fusionLogout(Activity activity);
    public abstract boolean exitGame(Activity activity);
    /**
     * The test expects a null user to be ignored and any other user to reach
     * WySDK.sCallBackListenerFusionSdkLogin as a WyUserInfo.
     */
    public abstract void callBackCp(UserInfo userInfo);
    public abstract void fusionAfterInit();
    /**
     * The test expects an empty orderId to end in fusionNotifyResultFail, an "ok" status from the
     * server to end in fusionNotifyResultSuccess, and an unpaid reply to call neither hook.
     */
    public abstract void fusionNotifyServer(String orderId);
    public abstract void fusionNotifyResultSuccess();
    public abstract void fusionNotifyResultFail();
    public abstract void fusionOnActivityResult(Activity activity, int requestCode, int resultCode,
                                                Intent intent);
    public abstract void fusionOnRequestPermissionsResult(int requestCode, String[] permissions,
                                                          int[] grantResults);
    public abstract void fusionShowAds(Activity activity, String s, String s1);
    /**
     * The test expects the channel HumeSDK reports, or "" when there is none.
     */
    public abstract String getOtherChannelId(Context context);
    public abstract void fusionSdkReportData(Activity activity);
    /**
     * The test expects channelNum "0" to mean original package and "3" to mean channel package.
     */
    public abstract boolean isOriginalPackage();
    public abstract boolean isChannelPackage();
    public abstract boolean isChannelSdk(String className);
    /**
     * The test expects true for "fusionLogin" and false for "xxLogin".
     */
    public abstract boolean isSupportFunction(String functionName);
    public abstract void setOaid(String oaid);
    /**
     * The test expects the outcome to reach WyMiddle.sLoginCallbackListener, with an empty token
     * failing.
     */
    public abstract void xxLogin(String channelName, String token);
    /**
     * The test expects an amount such as "6.99" to be reported in full to the backend but passed
     * as 6 whole units to the purchase event, and "abc" or a call before init to be reported as
     * payment_error.
     */
    public abstract void fusionPayAction(String orderId, String uid, String amount);
    public abstract void fusionRegister(String method, String uid);
    public abstract void fusionSelectServer(String method, String uid, String amount);
    public abstract void fusionAssemblyRuleInit(Context context, String name, String a, String b,
                                                String channelName, String s1);
}
