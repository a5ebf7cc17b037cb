package app.resources2;

public final class ResourceIds {
    public static final int resourceId;

    static {
        // Set in a static block, so callers read it at run time and do not inline it.
        resourceId = 2130969531;
    }
}
