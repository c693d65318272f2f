/** Stand-in for Umeng share's PlatformConfig (not served here): keeps the share platforms' keys. */
package com.umeng.socialize;

public final class PlatformConfig {
    private static String sWeixinAppId;
    private static String sWeixinAppSecret;
    private static String sWXFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        sWXFileProvider = authority;
    }

}
