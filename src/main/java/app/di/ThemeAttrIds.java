package app.di;

/**
 * Every array lists its values in ascending order; keep that order when adding or changing
 * entries.
 */
public final class ThemeAttrIds {
    public static final int[] firstAttrs = {2130969071, 2130969342, 2130969532};
    public static final int[] secondAttrs = {2130969400, 2130969402, 2130969405, 2130969537};
    public static final int[] thirdAttrs = {2130968704, 2130968713, 2130968714, 2130968715, 2130968716, 2130968721, 2130969401,
            2130969433, 2130969540, 2130969587, 2130969615};
    public static final int[] fourthAttrs = {2130968732, 2130968857, 2130969047, 2130969524};
    public static final int[] fifthAttrs = {2130969457, 2130969459, 2130969460};
    public static final int[] sixthAttrs = {2130969000, 2130969447};
    public static final int[] seventhAttrs = {2130968786, 2130969539};
}
