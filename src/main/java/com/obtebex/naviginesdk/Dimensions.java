/*
 * Holds a width and height with separate X and Y scale factors. isValid checks only that both
 * sizes are positive, so a default instance is never valid.
 */
package com.obtebex.naviginesdk;

public class Dimensions
{
    public int width = 0;
    public float scaleX = 0.0f;
    public int height = 0;
    public float scaleY = 0.0f;

    public Dimensions() {}

    public Dimensions(int width_, int height_, float scaleX_, float scaleY_)
    {
        width  = width_;
        height = height_;
        scaleX   = scaleX_;
        scaleY   = scaleY_;
    }

    public Dimensions(Dimensions src)
    {
        width  = src.width;
        height = src.height;
        scaleX   = src.scaleX;
        scaleY   = src.scaleY;
    }

    public boolean isValid()
    {
        return width > 0 && height > 0;
    }
};
