package com.zenvavo.Snowball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
