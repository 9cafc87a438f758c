/*
 * Casts the elements of an untyped collection into a new typed list or into a given collection,
 * appends one item to an array, and checks for null or empty collections.
 */
package com.pelredex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {}

    public static <T> List<T> transform(Class<T> type, Collection<?> collection) {
        List<T> list = new ArrayList<>();
        for (Object value : collection) {
            // type.cast throws ClassCastException at the first element of another type; null
            // elements pass through.
            list.add(type.cast(value));
        }

        return list;
    }

    public static <T extends Collection<I>, I> T transform(T instance, Class<I> objectType, Collection<?> collection) {
        for (Object value : collection) {
            instance.add(objectType.cast(value));
        }

        return instance;
    }

    public static <T> T[] addItemArray(T[] arrayObj, T item) {
        int newSize = arrayObj.length + 1;
        // Arrays.copyOf keeps the runtime component type, so each call returns a new array one
        // longer, for example [a, b] plus c gives [a, b, c]. An item of an incompatible runtime
        // type throws ArrayStoreException.
        T[] newItens = Arrays.copyOf(arrayObj, newSize);
        newItens[newSize - 1] = item;

        return newItens;
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }

}
