package app.di;

/**
 * Every array lists its values in ascending order; keep that order when adding or changing
 * entries. The arrays that views read hold the app's attr ids as res/values/public.xml pins them.
 */
public final class ThemeAttrIds {
    public static final int[] firstAttrs = {2130969071, 2130969342, 2130969532};
    public static final int[] secondAttrs = {2130772792, 2130772794, 2130772797, 2130772929};
    public static final int[] thirdAttrs = {2130772096, 2130772105, 2130772106, 2130772107, 2130772108, 2130772113, 2130772793,
            2130772825, 2130772932, 2130772979, 2130773007};
    public static final int[] fourthAttrs = {2130968732, 2130968857, 2130969047, 2130969524};
    public static final int[] fifthAttrs = {2130969457, 2130969459, 2130969460};
    public static final int[] sixthAttrs = {2130772392, 2130772839};
    public static final int[] seventhAttrs = {2130772178, 2130772931};
}
