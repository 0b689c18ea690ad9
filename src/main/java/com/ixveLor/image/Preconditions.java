/*
 * Returns the given reference unchanged or throws NullPointerException when it is null; the second
 * form sets the message through String.valueOf, so a null message reads as "null".
 */
package com.ixveLor.image;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }
}
