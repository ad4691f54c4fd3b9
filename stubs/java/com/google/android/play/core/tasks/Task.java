/*
 * Stand-in for Google Play Core's task type, which is not served: a task that is already complete
 * with its result and hands it to each success listener later, on the main looper, as the real
 * one delivers its answers. Being complete with a result, it never fails, so it calls no failure
 * listener.
 */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
