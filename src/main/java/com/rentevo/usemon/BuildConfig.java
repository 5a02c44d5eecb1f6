package com.rentevo.usemon;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
