package app.resources;

/**
 * Android resource ids for styles.
 */

public final class StyleIds {

    /**
     * Must match this build's compiled style id; callers inline the value.
     */
    public static final int styleAlpha = 2131755027;
}
