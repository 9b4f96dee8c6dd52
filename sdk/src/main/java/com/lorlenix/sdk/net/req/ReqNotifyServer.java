/*
 * Order-notification request; Gson writes orderId as its only key and leaves it out while it is
 * still null.
 */
package com.lorlenix.sdk.net.req;

public class ReqNotifyServer {
    /**
     * 通知服务器订单的请求
     */
    public static class ReqNotifyServerBody {
        private String orderId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
