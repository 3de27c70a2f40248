package com.zs.pacbell;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
