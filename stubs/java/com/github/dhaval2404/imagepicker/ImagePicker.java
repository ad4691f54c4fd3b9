/*
 * Stand-in for the image picker library, which is not served: start() opens the system camera
 * (cameraOnly) or the system image chooser for a result, and getFile turns the picked image (the
 * result's content Uri, or the camera's "data" thumbnail) into a JPEG file in the app's cache
 * dir, shrunk to the compress size when one was set. crop() is accepted; the picture is kept
 * whole.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePicker {
    public static final int REQUEST_CODE = 300;
    public static final Companion Companion = new Companion();

    /** Set by the last start(): getFile only gets the result Intent. */
    private static Context context;
    private static int maxSizeKb;

    public static final class Companion {

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        public File getFile(Intent data) throws IOException {
            if (data == null) {
                return null;
            }
            Bitmap bitmap = null;
            byte[] raw = null;
            Uri uri = data.getData();
            if (uri != null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    raw = out.toByteArray();
                }
                bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                bitmap = data.getParcelableExtra("data");
            }
            if (bitmap != null && (raw == null || maxSizeKb > 0)) {
                raw = toJpeg(bitmap);
            }
            if (raw == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(raw);
            }
            return file;
        }

        /** Lowers the quality, then the size, until the JPEG fits in maxSizeKb (if set). */
        private static byte[] toJpeg(Bitmap bitmap) {
            int quality = 90;
            while (true) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (maxSizeKb <= 0 || out.size() <= maxSizeKb * 1024 || bitmap.getWidth() < 64) {
                    return out.toByteArray();
                }
                if (quality > 30) {
                    quality -= 20;
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4,
                            bitmap.getHeight() * 3 / 4, true);
                }
            }
        }
    }

    public static final class Builder {
        private final Activity activity;
        private boolean cameraOnly;
        private int compressKb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            return this;
        }

        public Builder cameraOnly() {
            cameraOnly = true;
            return this;
        }

        public Builder compress(int maxSizeKb) {
            compressKb = maxSizeKb;
            return this;
        }

        public void start() {
            context = activity.getApplicationContext();
            maxSizeKb = compressKb;
            Intent intent = cameraOnly ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
