package com.almero.app.skysettings.motionRecognitionSettings;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
