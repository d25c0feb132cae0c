package com.example.mayidemoplatform_newsdk_youshang2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
