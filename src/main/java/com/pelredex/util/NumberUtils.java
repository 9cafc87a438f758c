package com.pelredex.util;

public final class NumberUtils {

    private NumberUtils() {}

    /**
     * True when the text is not empty and every character is a digit.
     */
    public static boolean containsOnlyNumber(String value) {
        return value != null && !value.isEmpty() && value.chars().allMatch(Character::isDigit);
    }

}
