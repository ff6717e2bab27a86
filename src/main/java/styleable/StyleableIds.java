/*
 * Holds five int arrays of attribute identifiers, filled once by the static initializer when the
 * class is first loaded. The class is abstract, so it can't be instantiated directly.
 */
package styleable;

public abstract class StyleableIds {
    public static final int[] colorAttrs;
    public static final int[] inputAttrs;
    public static final int[] shapeAttrs;
    public static final int[] tintAttrs;
    public static final int[] titleAttrs;

    static {
        // final fixes only the array references; callers can still write the entries.
        titleAttrs = new int[]{16842960, 2130903455, 2130903512, 2130903523, 2130903752, 2130904050, 2130904051,
                2130904052, 2130904053, 2130904054, 2130904088};
        inputAttrs = new int[]{16842755, 16843245, 2130903101, 2130904005};
        colorAttrs = new int[]{16844014, 2130903042, 2130903930, 2130904434};
        shapeAttrs = new int[]{2130904178};
        tintAttrs = new int[]{16842753, 16842960, 2130904094};
    }
}
