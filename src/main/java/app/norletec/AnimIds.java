/*
 * Holds one animation resource id as a hard-coded, publicly mutable static int.
 */
package app.norletec;

public abstract class AnimIds {
    public static int animId = 2130771985;
}
