/*
 * Static null check that throws IllegalArgumentException and returns the checked value so it can
 * be used inline.
 */
package ru.belbevel.slinger.util;

public final class Preconditions {

    private Preconditions() {
        // Hidden constructor.
    }

    public static <T> T checkNotNull(T value, Object errorMessage) {
        if (value == null) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return value;
    }

}
