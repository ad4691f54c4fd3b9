package com.selvetra.homecab.employee.compresser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names start with an SDF timestamp followed by a unique suffix, so two compressions within
 * the same second do not overwrite each other.
 */
public class Util {
    /**
     * Year, month, day and 24-hour time, so names carry the full date and sort by time.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault());

    /**
     * Get compress file
     */
    public static File getCompressed(Context context, String path) throws IOException {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        // Prefers external cache and falls back to internal cache when external storage is
        // unavailable (null).
        File externalFilesDir = context.getExternalCacheDir();
        File cacheFile;
        if (externalFilesDir == null) {
            cacheFile = context.getCacheDir();
        } else {
            cacheFile = externalFilesDir;
        }
        String cache = cacheFile.getAbsolutePath() + "/ImageCompressor";
        File outFile = new File(cache);
        if (!outFile.exists()) {
            // The result of mkdirs is ignored; if it fails, creating the file below throws
            // IOException.
            outFile.mkdirs();
        }
        // Samples down toward 300x300; if the file cannot be decoded the bitmap is null and
        // an IOException is thrown.
        Bitmap bitmap = decodeImageFromFiles(path, 300, 300);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + path);
        }
        File file = File.createTempFile(SDF.format(new Date()), ".jpg", outFile);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 80, encoded fully in memory before anything is written to disk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // Close runs in finally, so a failed write still releases the stream.
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(stream.toByteArray());
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        return file;
    }

    /**
     * return by compress the picture size
     */
    public static Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        // Bounds-only pass: reads outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // double the sample size while the halved image still covers the requested size
        while (options.outWidth / inSampleSize / 2 >= width && options.outHeight / inSampleSize / 2 >= height) {
            inSampleSize *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, decodeOptions);
    }
}
