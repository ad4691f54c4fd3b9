/*
 * Stand-in for Google Play Core's update type constants, which are not served.
 */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
