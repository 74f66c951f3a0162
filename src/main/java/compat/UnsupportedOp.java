/*
 * Always throws UnsupportedOperationException naming the source; it never returns normally.
 */
package compat;

/**
 * Ad sources of other SDKs are not supported by this build.
 */
public final class UnsupportedOp {
    private UnsupportedOp() {
    }

    public static void reject(Object source) {
        throw new UnsupportedOperationException("Unsupported ad source: " + source);
    }
}
