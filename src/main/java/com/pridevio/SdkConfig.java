/*
 * Static, mutable SDK settings: version strings, the asset name of the public key file, and key
 * names for game and ad ids.
 */
package com.pridevio;

/**
 * sdk支持的参数本配置文件下
 */
public class SdkConfig {
    public static int dataFlag;
    public static String sdkVersion = "1.1.6";
    public static String publicKeyFile = "inland_public_key.pem";
    public static String gameIdKey = "XJ_GAME_ID";
    public static String adIdKey = "YL_ADID";
    public static String protocolVersion = "1.2";
}
