package com.pelranor.zplayOff;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
