package com.tencent.tmgp.lytxfsdj.fs;

public final class BuildConfig {

    public static final boolean DEBUG = true;

}
