package com.selvetra.homecab.employee.serviceController;

import android.content.Context;

import com.selvetra.homecab.employee.compresser.Util;

import java.io.File;
import java.io.IOException;

/**
 * Shrinks a photo before upload, through compresser.Util (JPEG q80, about 300x300).
 */
public class FileCompressor {

    private final Context context;

    public FileCompressor(Context context) {
        this.context = context;
    }

    /**
     * Returns a new compressed JPEG in the cache; the original file is left as it is.
     */
    public File compressToFile(File imageFile) throws IOException {
        return Util.getCompressed(context, imageFile.getAbsolutePath());
    }
}
