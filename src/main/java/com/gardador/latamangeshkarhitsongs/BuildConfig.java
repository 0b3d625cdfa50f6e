package com.gardador.latamangeshkarhitsongs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
