/*
 * Runs a list of image header parsers, in order, against one image source and returns the first
 * image type or orientation that is not unknown. The source can be a stream, a byte buffer or a
 * file descriptor. Each public method wraps its source in a g_2 (type) or f_2 (orientation)
 * callback, and g or c calls that callback once per parser. Between parsers, streams go back to
 * their mark and descriptors are seeked back to offset 0, so each parser reads from the start. A
 * null stream or buffer returns the unknown value without running any parser.
 */
package com.bumptech.glide.load;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import descriptor.FileDescriptorSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Utility classes to deal with a list of {@link com.bumptech.glide.load.ImageHeaderParser}s in one
 * pass.
 */
public final class a_2 {
    /**
     * Read limit given to mark: 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract,
     * a reset after a parser reads more than this may fail.
     */
    private static final int MARK_POSITION = 5 * 1024 * 1024;

    /**
     * Sets the descriptor's file offset back to 0 so the next parser starts at the first byte. The
     * OS-level ErrnoException is wrapped so callers only handle IOException.
     */
    private static void rewind(FileDescriptorSource source) throws IOException {
        try {
            Os.lseek(source.getParcelFileDescriptor().getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
    }

    /**
     * Applies one parser to a source captured by the implementation, so g can loop without knowing
     * what kind of source it is.
     */
    private interface g_2 {
        ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Orientation counterpart of g_2, returning the parser's int result for c to test.
     */
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * See {@link com.bumptech.glide.load.ImageHeaderParser#getType(java.io.InputStream)}.
     *
     * @param parsers Parsers list to run each {@link ImageHeaderParser} on.
     *
     * @throws IOException Throws an IOException if one of the {@link com.bumptech.glide.load.ImageHeaderParser}
     * does.
     */
    public static ImageType e(List<ImageHeaderParser> parsers,
            final InputStream is, final pool.ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }
        // Streams that cannot mark are wrapped in a buffered stream whose buffers come from the
        // pool, so reset becomes possible.
        final InputStream bufferedStream =
                is.markSupported() ? is : new RecyclableBufferedInputStream(
                        is, byteArrayPool);
        // Marked once, before any parser runs; every reset below returns to this point.
        bufferedStream.mark(MARK_POSITION);
        return g(parsers, new g_2() {
            @Override
            public ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(bufferedStream);
                } finally {
                    // Runs after every parser call, including a successful one or one that throws,
                    // so the caller's stream is back at the mark when this method returns.
                    bufferedStream.reset();
                }
            }
        });
    }

    public static ImageType f(List<ImageHeaderParser> parsers,
            final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        // Every parser receives the same buffer object; this method does not reposition it between
        // parsers.
        return g(parsers, new g_2() {
            @Override
            public ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(byteBuffer);
            }
        });
    }

    /**
     * Returns the first result that is not UNKNOWN and skips the remaining parsers. For example,
     * if the parsers return [UNKNOWN, JPEG, …], the result is JPEG and the third parser is never
     * called. An empty list yields UNKNOWN, and an IOException from any parser ends the loop and
     * propagates.
     */
    private static ImageType g(List<ImageHeaderParser> parsers,
            g_2 operation) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageType type = operation.a(parser);
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * See {@link com.bumptech.glide.load.ImageHeaderParser#getOrientation(java.io.InputStream,
     * pool.ArrayPool)}.
     *
     * @param parsers Parsers list to run each {@link ImageHeaderParser} on.
     * @throws IOException Throws an IOException if one of the {@link com.bumptech.glide.load.ImageHeaderParser}
     * does.
     */
    public static int b(List<ImageHeaderParser> parsers,
            final InputStream is, final pool.ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        final InputStream bufferedStream =
                is.markSupported() ? is : new RecyclableBufferedInputStream(
                        is, byteArrayPool);
        // Same single mark as in e, with resets after each parser.
        bufferedStream.mark(MARK_POSITION);
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    // The pool is passed on so the parser can borrow byte arrays while reading.
                    return parser.getOrientation(bufferedStream, byteArrayPool);
                } finally {
                    bufferedStream.reset();
                }
            }
        });
    }

    public static int a(List<ImageHeaderParser> parsers,
            final FileDescriptorSource source, final pool.ArrayPool byteArrayPool) throws IOException {
        // Each parser gets a new buffered FileInputStream over the same descriptor. Because
        // reading moves the descriptor's shared offset, the offset is rewound afterwards.
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                // Left null until construction succeeds, so the finally block only closes a stream
                // that exists.
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(
                            source.getParcelFileDescriptor().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // Close failures are swallowed so they cannot hide the parser's result
                            // or stop the rewind.
                            is.close();
                        } catch (IOException ignored) {
                            // ignored
                        }
                    }
                    // Runs even when the parser throws. An IOException raised here propagates in
                    // place of any exception from the try block.
                    rewind(source);
                }
            }
        });
    }

    /**
     * Same first-match loop as g, using UNKNOWN_ORIENTATION as the "no answer" value. For example,
     * results [UNKNOWN_ORIENTATION, 6] return 6.
     */
    private static int c(List<ImageHeaderParser> parsers,
            f_2 operation) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final int orientation = operation.a(parser);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    public static ImageType d(List<ImageHeaderParser> parsers, final FileDescriptorSource source, final pool.ArrayPool byteArrayPool)
            throws IOException {
        // Type counterpart of a: each parser gets a fresh buffered stream over the descriptor, the
        // stream is closed, and the offset is rewound to 0 after every parser.
        return g(parsers, new g_2() {
            @Override
            public ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(
                            source.getParcelFileDescriptor().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                            // Ignored.
                        }
                    }
                    rewind(source);
                }
            }

        });
    }
}
