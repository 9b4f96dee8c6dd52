/*
 * Login request bodies. Gson serializes the private fields by name, so renaming a field changes
 * the JSON key the server receives.
 */
package com.lorlenix.sdk.net.req;

public class ReqLogin {
    /**
     * 渠道 token 登录的请求
     */
    public static class Oauth {
        private final String src;
        private final String appId;
        private final String channelName;
        private final String token;
        /**
         * A null extend is left out of the JSON, since the default Gson in RequestUtil skips null
         * fields.
         */
        private final ReqLoginOauthUserExtend extend;

        public Oauth(String src, String appId, String channelName, String token,
                     ReqLoginOauthUserExtend extend) {
            this.src = src;
            this.appId = appId;
            this.channelName = channelName;
            this.token = token;
            this.extend = extend;
        }

        /**
         * 渠道登录的扩展参数：此渠道不填
         */
        public static class ReqLoginOauthUserExtend {
        }
    }
}
