package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog InitConfig: it keeps the app id, the channel and the settings
 * given, and shows them as text for AppLog's stand-in to log.
 */
public class InitConfig {
    private final String appId;
    private final String channel;
    private String settings = "";

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        settings += " uriConfig=" + uriConfig;
    }

    public void setImeiEnable(boolean enable) {
        settings += " imei=" + enable;
    }

    public void setAutoTrackEnabled(boolean enable) {
        settings += " autoTrack=" + enable;
    }

    public void setLogEnable(boolean enable) {
        settings += " log=" + enable;
    }

    public void setEnablePlay(boolean enable) {
        settings += " play=" + enable;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + settings;
    }
}
