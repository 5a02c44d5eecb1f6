package com.rentevo.usemoncore;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
