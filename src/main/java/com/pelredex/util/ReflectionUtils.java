package com.pelredex.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

public final class ReflectionUtils {

    private ReflectionUtils() {}

    /**
     * Reads the field's value even when the field is private.
     */
    public static Object getValueByField(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static boolean isCollection(Field field) {
        return Collection.class.isAssignableFrom(field.getType());
    }

    /**
     * The element class of a parameterised field, e.g. Item for List&lt;Item&gt;; otherwise the
     * field's own type.
     */
    public static Class<?> getGenericClass(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return field.getType();
    }

}
