/*
 * Refers to one image entry inside an archive and reads its bytes on demand through
 * NativeUtils.jniZipReadFile.
 */
package com.obtebex.naviginesdk;

import android.util.Log;

public class SubLocationImage {
    public enum ImageType { SVG, PNG, JPG }
    private ImageType    type;
    private String       entryName;
    private String       archivePath;

    SubLocationImage(ImageType type, String entryName, String archivePath) {
        this.type        = type;
        this.entryName   = entryName;
        this.archivePath = archivePath;
    }

    /**
     * Returns null for a missing or empty entry and for any thrown error, which is logged, so
     * callers must check for null.
     */
    public byte[] loadData() {
        try {
            byte[] data = NativeUtils.jniZipReadFile(archivePath, entryName);
            return (data == null || data.length == 0) ? null : data;
        } catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Navigation", 1, Log.getStackTraceString(e));
            return null;
        }
    }

    public ImageType getType() {
        return type;
    }
}
