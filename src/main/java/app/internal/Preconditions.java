/*
 * Fails fast with the caller's message: checkState throws IllegalStateException on false, and
 * checkNotNull throws NullPointerException on null.
 */
package app.internal;

public final class Preconditions {

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
