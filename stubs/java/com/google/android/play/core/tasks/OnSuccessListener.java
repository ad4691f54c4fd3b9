/*
 * Stand-in for Google Play Core's task success listener, which is not served.
 */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
