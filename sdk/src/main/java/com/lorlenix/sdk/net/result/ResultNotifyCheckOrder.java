/*
 * Gson target for the order-notification reply; only status is mapped, and Gson ignores other
 * keys.
 */
package com.lorlenix.sdk.net.result;

public class ResultNotifyCheckOrder {
    /**
     * 通知服务器订单的返回：status 为 "ok" 表示已支付
     */
    public static class ResultNotifyCheckOrderBody {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
