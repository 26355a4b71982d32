package app.startup;

/**
 * Attribute ids of SplitPanelsLayout and of its layout params; each array has two entries.
 */
public abstract class ThemeAttrs {
   public static final int[] splitPanelsLayoutParamsAttrs = new int[]{2130903257, 2130903258};
   public static final int[] splitPanelsLayoutAttrs = new int[]{2130903356, 2130903357};
}
