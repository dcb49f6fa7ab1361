package com.obtebex.naviginesdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class NativeUtils {
    /**
     * Copies a library resource out of the JAR into tempFolder, then loads it.
     * Class.getResourceAsStream treats names without a leading '/' as package-relative, which is
     * why absolute paths are required.
     */
    static void extractNativeLibrary(String path, File tempFolder) throws IOException {
        if (!path.startsWith("/")) {
            final String msg = "The path to be absolute (start with '/').";
            DebugLog.log("OBTEBEX_SDK.NativeUtils", 1, msg);
            throw new IllegalArgumentException(msg);
        }
        // The file name is fixed, so any earlier copy in tempFolder is deleted first.
        File output = new File(tempFolder, "libnavigate-jni.so");
        if (output.exists()) {
            output.delete();
        }
        byte[] buffer = new byte[1024];
        InputStream is = NativeUtils.class.getResourceAsStream(path);
        if (is == null) {
            final String msg = "File " + path + " was not found inside JAR.";
            DebugLog.log("OBTEBEX_SDK.NativeUtils", 1, msg);
            throw new FileNotFoundException(msg);
        }
        OutputStream os = new FileOutputStream(output);
        // The streams are closed even when a read or write fails.
        try {
            int readBytes;
            while ((readBytes = is.read(buffer)) != -1)
                os.write(buffer, 0, readBytes);
        } finally {
            os.close();
            is.close();
        }
        // The library is loaded only after the copy is fully written and closed.
        System.load(output.getAbsolutePath());
    }

    /**
     * These native methods can only be called after the library has been loaded.
     */
    static native String jniNavigate(String query);
    static native String jniGetGraphTag();
    static native void jniInitialize();
    static native void jniSetGraphTag(String tag);
    static native int jniLoadArchive(String archivePath, String login, String password,
        String graphTag);
    static native void jniCancelArchive();
    static native void jniCancelTargets();
    static native int[] jniGetCurrentTimeMillis();
    static native double[] jniGlobalCoordinates(int sublocation, double x, double y);
    static native byte[] jniZipReadFile(String archivePath, String fileName);
    static native String jniLibraryVersion();
    static native String jniGetTargets();
    static native void jniAddTarget(int index, float x, float y);
}
