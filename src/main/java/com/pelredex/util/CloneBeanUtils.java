/*
 * Deep-copies JavaBeans through Commons BeanUtils and also builds a reflective toString. cloneBean
 * takes a shallow copy, then the private recursive cloneBean builds a fresh instance for each bean
 * through its public no-argument constructor. Simple values, enums and collections are copied by
 * reference, and other property values are cloned by recursion. For each property, setProperty
 * chooses between copying, pointing back at the root clone, or recursing. Before that,
 * retornarObjeto puts an empty ArrayList into List fields it cannot read through a getter.
 */
package com.pelredex.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public final class CloneBeanUtils {

    private CloneBeanUtils() {}

    /**
     * First makes a shallow copy, then rebuilds it property by property. A property equal to bean,
     * at any depth, is set to the returned object.
     */
    public static Object cloneBean(Class<?> classe, Object bean) {
        try {
            // The shallow copy is passed both as the object to walk and as the root-clone marker,
            // while bean is kept to recognise properties that point back at the original.
            Object cloneBean = classe.cast(BeanUtils.cloneBean(bean));
            return classe.cast(cloneBean(cloneBean, cloneBean, bean));
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static Object cloneBean(Object object, Object cloneOriginalBean, Object originalBean) {
        try {
            // Requires a public no-argument constructor on every bean class reached. Reflection
            // failures at any depth are rethrown wrapped in RuntimeException.
            Object cloneBean = object.getClass().getConstructor().newInstance();
            Object bean = retornarObjeto(object);
            // Only the property names from describe are used. Each value is read again with
            // PropertyUtils.getProperty, so the real object is copied rather than its string form.
            Map<?, ?> describe = BeanUtils.describe(bean);

            for (Map.Entry<?, ?> entry : describe.entrySet()) {
                Object propertyValue = PropertyUtils.getProperty(bean, entry.getKey().toString());
                // Null values are left unset and Class values, such as the one behind the class
                // property, are skipped. Properties without a setter on the new instance are
                // ignored.
                if (propertyValue != null && !propertyValue.getClass().isAssignableFrom(Class.class)
                        && PropertyUtils.isWriteable(cloneBean, entry.getKey().toString())) {
                    // The top-level call hands on its new instance as the root's clone; deeper
                    // calls hand on the one they received.
                    setProperty(cloneOriginalBean == object ? cloneBean : cloneOriginalBean, originalBean, cloneBean, entry, propertyValue);
                }
            }

            return cloneBean;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Collections are shared with the source rather than copied. The back-reference test uses
     * equals, so any property value equal to the original bean, not only the same object, is
     * replaced by the root clone.
     */
    private static void setProperty(final Object cloneOriginalBean, final Object originalBean, final Object cloneBean, Map.Entry<?, ?> entry, Object propertyValue) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // Valores simples, enums e colecoes sao copiados diretamente
        if (isPrimitiveWrapper(propertyValue) || isByteArrayTimestampString(propertyValue)
                || propertyValue.getClass().isEnum() || (propertyValue instanceof Collection)) {
            PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), propertyValue);
        } else if (propertyValue.equals(originalBean)) { /** Verifica se o objeto se auto referencia */
            PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), cloneOriginalBean);
        } else {
            /** Adiciona a property */
            Object nestedCloneBean = cloneBean(propertyValue, cloneOriginalBean, originalBean);
            PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), nestedCloneBean);
        }
    }

    /**
     * True for byte[], String, and any Date or subclass such as java.sql.Timestamp; these values
     * are copied by reference.
     */
    private static boolean isByteArrayTimestampString(Object propertyValue) {
        return propertyValue.getClass().isAssignableFrom(byte[].class)
                || Date.class.isAssignableFrom(propertyValue.getClass())
                || propertyValue.getClass().isAssignableFrom(String.class);
    }

    @SuppressWarnings("unchecked")
    private static Object retornarObjeto(Object objeto) {
        if (objeto == null) {
            return null;
        }

        for (int i = 0; i < objeto.getClass().getDeclaredFields().length; i++) {
            Field field = objeto.getClass().getDeclaredFields()[i];
            if (field.getType().isAssignableFrom(java.util.List.class)) {
                try {
                    Method metodo = metodoGet(objeto, field.getName());
                    Collection collection = (Collection) metodo.invoke(objeto);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                    boolean campoAcessivel = true;
                    if (!field.canAccess(objeto)) {
                        field.setAccessible(true);
                        campoAcessivel = false;
                    }

                    setValueField(objeto, field);

                    if (campoAcessivel == false) {
                        field.setAccessible(false);
                    }
                }
            }
        }

        return objeto;
    }

    /**
     * Writes a new ArrayList into a field declared exactly as List and a new TreeSet into one
     * declared exactly as Set. Fields of other types are left untouched, and an access failure is
     * only printed.
     */
    private static void setValueField(Object objeto, Field field) {
        try {
            if (field.getType() == java.util.List.class) {
                field.set(objeto, new ArrayList<>());
            } else if (field.getType() == java.util.Set.class) {
                field.set(objeto, new TreeSet<>());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the getter name by upper-casing the first letter, so a field named items gives
     * getItems. Getters in the is-style are not found.
     */
    private static Method metodoGet(Object objeto, String campo) throws NoSuchMethodException {
        String methodName = "get" + Character.toUpperCase(campo.charAt(0)) + campo.substring(1);
        return objeto.getClass().getMethod(methodName);
    }

    /**
     * True for Character, Boolean, byte[] and any Number subclass such as Integer or BigDecimal.
     */
    private static boolean isPrimitiveWrapper(final Object propertyValue) {
        return propertyValue.getClass().isAssignableFrom(Character.class)
                || Number.class.isAssignableFrom(propertyValue.getClass())
                || propertyValue.getClass().isAssignableFrom(byte[].class)
                || propertyValue.getClass().isAssignableFrom(Boolean.class);
    }

    /**
     * Lists only the fields declared on the object's own class, not inherited ones, in the form
     * "Name: [a: 1, b: x]". Each field is made accessible just for the read.
     */
    public static String createToStringFor(Object obj) {
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName() + ": [");

        Field[] fields = obj.getClass().getDeclaredFields();

        for (Field field : fields) {
            sb.append(field.getName()).append(": ");
            field.setAccessible(true);
            try {
                sb.append(field.get(obj)).append(", ");
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
                sb.append(" , ");
            }
            field.setAccessible(false);
        }

        // Drops the trailing ", ". With no fields it removes " [" instead, giving "Name:]".
        return sb.substring(0, sb.length() - 2) + "]";
    }

}
