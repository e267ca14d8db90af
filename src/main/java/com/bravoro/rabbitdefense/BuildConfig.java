package com.bravoro.rabbitdefense;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
