package app.norletec;

/**
 * Hard-coded layout ids. They must match the packaged resource table.
 */
public abstract class LayoutIds {
    public static int layoutId1 = 2130903042;
    public static int layoutId2 = 2130903043;
    public static int layoutId3 = 2130903055;
}
