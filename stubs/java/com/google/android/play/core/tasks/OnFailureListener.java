/*
 * Stand-in for Google Play Core's task failure callback, which is not served.
 */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
