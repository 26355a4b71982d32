package app.startup;

/**
 * Resource attribute ids grouped per theme; each array has two entries.
 */
public abstract class ThemeAttrs {
   public static final int[] darkThemeAttrs = new int[]{2130903257, 2130903258};
   public static final int[] lightThemeAttrs = new int[]{2130903356, 2130903357};
}
