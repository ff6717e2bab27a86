package app.theme;

/**
 * Holds the attribute id array of a styleable; it has exactly one entry.
 */
public abstract class ThemeIds {
    // Attribute ids of a styleable.
    public static final int[] attrs = {2130904220};
}
