/*
 * Signs a user in with a channel token. It builds a ReqLogin.Oauth, posts it as JSON to the
 * backend's "login" path through HttpUtil, parses the reply with Gson into ResultLogin and, on
 * status "ok", stores the user in FusionUtil before handing a WyUserInfo to the listener. Every
 * other outcome (an unreadable body, an empty reply, a non-ok status or a network error) ends in
 * listener.onFail. HttpUtil subscribes on Schedulers.io() and never switches back, so the listener
 * is called on that background thread, not the main thread.
 */
package com.lorlenix.sdk.api;

import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.net.req.ReqLogin;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.net.result.ResultLogin;
import com.lorlenix.sdk.net.result.ResultLogin.ResultLoginUserOauthUser;
import com.lorlenix.sdk.utils.HttpUtil;
import com.lorlenix.sdk.utils.JsonUtil;
import com.lorlenix.sdk.utils.RequestUtil;

public class WySDK {
    /**
     * 融合登录成功后把用户交给游戏的回调
     */
    public static CallBackListener<WyUserInfo> sCallBackListenerFusionSdkLogin;

    /**
     * 渠道 token 登录：回调登录用户或错误信息，登录数据存入 FusionUtil.resultLoginUserOauthUser
     */
    public static void fusionSdkLogin(String src, String appId, String channelName, String token,
                                      ReqLoginOauthUserExtend extend,
                                      final CallBackListener<WyUserInfo> listener) {
        ReqLogin.Oauth req = new ReqLogin.Oauth(src, appId, channelName, token, extend);
        HttpUtil.getInstance().post("login", RequestUtil.getInstance().createBody(req),
                new WyObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        ResultLogin result;
                        try {
                            // string() reads the whole body and may throw, and malformed JSON
                            // throws too; both are routed to onError so the listener still hears
                            // of the failure.
                            result = JsonUtil.fromJson(responseBody.string(), ResultLogin.class);
                        } catch (Exception e) {
                            onError(e);
                            return;
                        }
                        // Gson gives null for an empty body, so an empty reply lands in the else
                        // branch with a fixed message rather than a missing msg.
                        if (result != null && "ok".equals(result.getStatus())) {
                            ResultLoginUserOauthUser user = result.getData();
                            // The user is stored before the listener runs, so code reached from
                            // onSuccess already sees it in FusionUtil.
                            FusionUtil.getInstance().resultLoginUserOauthUser = user;
                            listener.onSuccess(new WyUserInfo(user.getUid(), user.getToken()));
                        } else {
                            listener.onFail(result == null ? "empty login response" : result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super logs first; the listener then gets the Throwable's toString, which
                        // is its class name followed by its message.
                        super.onError(e);
                        listener.onFail(e.toString());
                    }
                });
    }
}
