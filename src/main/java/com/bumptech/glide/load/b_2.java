package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

import options.Options;

import java.io.IOException;

/**
 * Decodes a source of type T into a {@link com.bumptech.glide.load.engine.Resource} of type Z.
 *
 * @param <T> The type of data that will be decoded.
 * @param <Z> The type of the resource that will be decoded.
 */
public interface b_2<T, Z> {

    /**
     * Returns whether the given source is handled with the given options.
     *
     * @param source The data to decode the resource from.
     */
    public boolean a(T source, Options options) throws IOException;

    /**
     * Decodes the given source and returns the decoded resource.
     *
     * @param source The data to decode the resource from.
     * @param width  The ideal width for the resource.
     * @param height The ideal height for the resource.
     */
    public Resource<Z> b(T source, int width, int height, Options options)
            throws IOException;
}
