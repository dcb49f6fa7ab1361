/*
 * Collects protobuf runtime helpers: the list and enum interfaces, null checks, hashes for longs,
 * booleans and byte arrays, UTF-8 decoding and message merging. hashBytes calls partialHash, which
 * calls computeHash with the length as the seed and maps a zero result to one.
 */
package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class Internal {
    static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        j_2.h(EMPTY_BYTES);
    }

    public interface BooleanList extends ProtobufList<Boolean> {
    }
    public interface DoubleList extends ProtobufList<Double> {
    }
    public interface EnumLite {
        int getNumber();
    }
    public interface EnumLiteMap<T extends EnumLite> {
        T findValueByNumber(int number);
    }
    public interface EnumVerifier {
        boolean isInRange(int number);
    }
    public interface FloatList extends ProtobufList<Float> {
    }
    public interface IntList extends ProtobufList<Integer> {
    }
    public interface LongList extends ProtobufList<Long> {
    }
    /**
     * ProtobufArrayList implements this contract; its mutableCopyWithCapacity keeps the current
     * size and rejects a capacity below it.
     */
    public interface ProtobufList<E> extends List<E>, RandomAccess {
        boolean isModifiable();

        void makeImmutable();

        ProtobufList<E> mutableCopyWithCapacity(int capacity);
    }

    static <T> T checkNotNull(T obj) {
        Objects.requireNonNull(obj);
        return obj;
    }

    static <T> T checkNotNull(T obj, String str) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(str);
    }

    /**
     * Folds the high 32 bits onto the low ones, giving the same result as Long.hashCode.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Returns the same two constants as Boolean.hashCode.
     */
    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }

    public static int hashBytes(byte[] bytes) {
        return partialHash(bytes, 0, bytes.length);
    }

    /**
     * Bytes are signed, so a byte of -1 lowers the hash, and overflow wraps silently. With seed 2
     * over bytes {1, 2}: 2*31+1 = 63, then 63*31+2 = 1955.
     */
    static int computeHash(int h, byte[] bytes, int offset, int length) {
        int i = offset;
        while (i < offset + length) {
            h = (h * 31) + bytes[i];
            i++;
        }
        return h;
    }

    /**
     * An empty range gives 0, which is mapped to 1, so the result is never 0.
     */
    static int partialHash(byte[] bytes, int offset, int length) {
        int hash = computeHash(length, bytes, offset, length);
        if (hash == 0) {
            return 1;
        }
        return hash;
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return Utf8.m(bytes);
    }

    /**
     * Both arguments must be n0_2 instances; anything else fails the cast with ClassCastException.
     */
    static Object mergeMessages(Object destination, Object source) {
        n0_2 destinationMessage = (n0_2) destination;
        n0_2 sourceMessage = (n0_2) source;
        return destinationMessage.c().I0(sourceMessage).M0();
    }
}
