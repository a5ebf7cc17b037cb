/*
 * Holds a single int resource id, assigned once in a static initializer.
 */
package app.resources3;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2132018315;
    }
}
