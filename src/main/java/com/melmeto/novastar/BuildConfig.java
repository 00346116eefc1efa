package com.melmeto.novastar;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melmeto.novastar";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 608260;
    public static final String VERSION_NAME = "1.124.60826";
}
