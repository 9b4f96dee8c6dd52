package com.lorlenix.sdk.api.info;

/**
 * 角色信息：此渠道不读取其中字段
 */
public class WyRoleInfo {
}
