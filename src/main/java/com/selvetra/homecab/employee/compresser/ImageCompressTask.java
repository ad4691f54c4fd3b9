/*
 * Compresses each path in order with Util.getCompressed and hands the outcome to the listener on
 * the main thread: every output file goes to onComplete, or the IOException goes to onError. The
 * compression itself runs on whichever thread calls run().
 */
package com.selvetra.homecab.employee.compresser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask implements Runnable {
    private Context mContext;
    private List<String> originalPaths = new ArrayList<>();
    /**
     * Tied to the main looper when the task is built, so both callbacks land on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IImageCompressTaskListener mIImageCompressTaskListener;
    /**
     * Grows on every run, so running one instance twice reports the first run's files again.
     */
    private List<File> result = new ArrayList<>();

    public ImageCompressTask(Context context, String path,
                      IImageCompressTaskListener IImageCompressTaskListener) {
        originalPaths.add(path);
        mContext = context;
        mIImageCompressTaskListener = IImageCompressTaskListener;
    }

    public ImageCompressTask(Context context, List<String> paths,
                      IImageCompressTaskListener IImageCompressTaskListener) {
        // Keeps the caller's list itself, so changes made to it before run() alter which paths are
        // compressed.
        originalPaths = paths;
        mContext = context;
        mIImageCompressTaskListener = IImageCompressTaskListener;
    }

    @Override
    public void run() {
        try {
            for (String originalPath : originalPaths) {
                File compressed = Util.getCompressed(mContext, originalPath);
                result.add(compressed);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIImageCompressTaskListener != null) {
                        mIImageCompressTaskListener.onComplete(result);
                    }
                }
            });
        } catch (final IOException ex) {
            // Files written before the failing path stay on disk and are not reported; exceptions
            // other than IOException leave run() with no callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIImageCompressTaskListener != null) {
                        mIImageCompressTaskListener.onError(ex);
                    }
                }
            });
        }
    }
}
