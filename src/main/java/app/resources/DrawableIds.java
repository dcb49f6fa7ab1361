/*
 * Holds two fixed int constants that serve as drawable resource ids.
 */
package app.resources;

/**
 * Android resource ids.
 */

public final class DrawableIds {

    public static final int drawableAlpha = 2131427330;

    public static final int drawableBeta = 2131427353;
}
