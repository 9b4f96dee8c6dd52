package com.lorlenix.sdk.api.info;

/**
 * 支付信息：此渠道不读取其中字段
 */
public class WyPayInfo {
}
