package com.lanviren.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanviren.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "7.0.0";
    // Fields from build type: release
    public static final String API_ENDPOINT = "https://e-ssl.lanviren.com/api/v1";
    public static final String LANVIREN_ENV = "PROD";
    public static final long BUILD_TIME = 1497636974447L;
    public static final String QUEUE_FILE_NAME = "api-r.dat";
    //GIT_INFO [046694c1.SDK-12]
    public static final String GIT_INFO ="046694c1.SDK-12";
}
