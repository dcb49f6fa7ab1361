/*
 * Extracts a native library from a classpath resource into the given folder as libnavigate-jni.so
 * and loads it. It also provides static jni-prefixed wrappers over NavigateJni for the rest of the
 * package.
 */
package com.obtebex.naviginesdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class NativeUtils {
    static void extractNativeLibrary(String path, File tempFolder) throws IOException {
        // Class.getResourceAsStream resolves a leading slash from the classpath root; without one,
        // the path would be taken relative to this class's package.
        if (!path.startsWith("/")) {
            final String msg = "The path to be absolute (start with '/').";
            DebugLog.log("OBTEBEX_SDK.NativeUtils", 1, msg);
            throw new IllegalArgumentException(msg);
        }
        File output = new File(tempFolder, "libnavigate-jni.so");
        // Removes any previous copy first; the result of delete is not checked.
        if (output.exists()) {
            output.delete();
        }
        byte[] buffer = new byte[1024];
        InputStream is = NativeUtils.class.getResourceAsStream(path);
        // Fails with FileNotFoundException before any output file is created.
        if (is == null) {
            final String msg = "File " + path + " was not found inside JAR.";
            DebugLog.log("OBTEBEX_SDK.NativeUtils", 1, msg);
            throw new FileNotFoundException(msg);
        }
        OutputStream os = new FileOutputStream(output);
        // Copies in 1024-byte chunks until read returns -1, and both streams are closed in finally
        // whether or not the copy succeeds.
        try {
            int readBytes;
            while ((readBytes = is.read(buffer)) != -1)
                os.write(buffer, 0, readBytes);
        } finally {
            os.close();
            is.close();
        }
        // Loads only after the streams are closed, so the whole file is on disk; System.load needs
        // the absolute path.
        System.load(output.getAbsolutePath());
    }

    /**
     * The engine behind these methods is NavigateJni (stubs/android), which stands in for the
     * native library libnavigate-jni that is not available to this build.
     */
    static String jniNavigate(String query) { return NavigateJni.navigate(query); }
    /**
     * Each wrapper passes its arguments straight through and returns NavigateJni's result
     * unchanged, adding no checks of its own.
     */
    static String jniGetGraphTag() { return NavigateJni.getGraphTag(); }
    static void jniInitialize() { NavigateJni.initialize(); }
    static void jniSetGraphTag(String tag) { NavigateJni.setGraphTag(tag); }
    static int jniLoadArchive(String archivePath, String login, String password,
        String graphTag) { return NavigateJni.loadArchive(archivePath, login, password, graphTag); }
    static void jniCancelArchive() { NavigateJni.cancelArchive(); }
    static void jniCancelTargets() { NavigateJni.cancelTargets(); }
    static int[] jniGetCurrentTimeMillis() { return NavigateJni.currentTimeMillis(); }
    static double[] jniGlobalCoordinates(int sublocation, double x, double y) { return NavigateJni.globalCoordinates(sublocation, x, y); }
    static byte[] jniZipReadFile(String archivePath, String fileName) { return NavigateJni.zipReadFile(archivePath, fileName); }
    static String jniLibraryVersion() { return NavigateJni.libraryVersion(); }
    static String jniGetTargets() { return NavigateJni.getTargets(); }
    static void jniAddTarget(int index, float x, float y) { NavigateJni.addTarget(index, x, y); }
}
