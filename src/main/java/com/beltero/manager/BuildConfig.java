package com.beltero.manager;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.beltero.manager";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "d_360zhushou";
    public static final int VERSION_CODE = 2016101001;
    public static final String VERSION_NAME = "2.2.0.04";
    public static final boolean LOG_DEBUG = false;
}
