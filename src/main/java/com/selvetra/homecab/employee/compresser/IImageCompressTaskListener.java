/*
 * Receives either the compressed image files or the error that stopped compression.
 */
package com.selvetra.homecab.employee.compresser;

import java.io.File;
import java.util.List;

public interface IImageCompressTaskListener {
    void onComplete(List<File> compressed);

    void onError(Throwable error);
}
