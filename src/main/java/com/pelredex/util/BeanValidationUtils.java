/*
 * Runs Bean Validation on a whole object, on one property, or on a candidate value for a property.
 * Any violation is thrown together in one ConstraintViolationException. The existsConstraints*
 * variants call these, log a caught exception through LogUtils and turn the outcome into a
 * boolean. Each call builds its own ValidatorFactory and closes it once the violations are
 * collected. The messageBundle helpers read messages from the "ValidationMessages" bundle.
 */
package com.pelredex.util;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

public final class BeanValidationUtils {

    private BeanValidationUtils() {}

    public static <T> void validation(T objeto, Class<?>... classes) {
        // When classes is null or empty, nothing is validated and the method returns normally.
        // validationProperty and validationValue instead pass an empty group list to the
        // Validator, which then checks the Default group.
        if (classes != null && classes.length != 0) {
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<T>> constraintViolations = validator.validate(objeto, classes);
            // The violation set is already complete at this point, so closing the factory before
            // checking it loses nothing.
            factory.close();

            if (!constraintViolations.isEmpty()) {
                throw new ConstraintViolationException(constraintViolations);
            }
        }
    }

    public static <T> void validationProperty(T objeto, String property, Class<?>... classes) {
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        // Only constraints declared on the named property are checked, not the rest of the object.
        Set<ConstraintViolation<T>> constraintViolations = validator.validateProperty(objeto, property, classes);
        factory.close();

        if (!constraintViolations.isEmpty()) {
            throw new ConstraintViolationException(constraintViolations);
        }
    }

    public static <T> void validationValue(Class<T> classe, String property, Object value, Class<?>... classes) {
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        // Checks value against the constraints of property on classe, with no instance needed. For
        // example, a candidate value can be checked before it is set.
        Set<ConstraintViolation<T>> constraintViolations = validator.validateValue(classe, property, value, classes);
        factory.close();

        if (!constraintViolations.isEmpty()) {
            throw new ConstraintViolationException(constraintViolations);
        }
    }

    public static <T> boolean existsConstraintsValidation(T objeto, Class<?>... classes) {
        try {
            // Returns false when validation passes, and also when no groups are given, because
            // validation then checks nothing.
            validation(objeto, classes);
            return false;
        } catch (ConstraintViolationException ve) {
            // Only ConstraintViolationException is caught; any other validation failure still
            // propagates to the caller.
            LogUtils.generate(ve);
            return true;
        }
    }

    public static <T> boolean existsConstraintsValidationProperty(T objeto, String property, Class<?>... classes) {
        try {
            validationProperty(objeto, property, classes);
            return false;
        } catch (ConstraintViolationException ve) {
            LogUtils.generate(ve);
            return true;
        }
    }

    public static <T> boolean existsConstraintsValidationValue(Class<T> classe, String property, Object value, Class<?>... classes) {
        try {
            validationValue(classe, property, value, classes);
            return false;
        } catch (ConstraintViolationException ve) {
            LogUtils.generate(ve);
            return true;
        }
    }

    /**
     * Looks up key in the "ValidationMessages" bundle, the one Bean Validation uses for constraint
     * messages.
     */
    public static String messageBundle(String key) {
        return MessagePropertiesUtils.messageBundle("ValidationMessages", key);
    }

    public static String messageBundleParam(String key, String parametro) {
        return MessagePropertiesUtils.messageBundleParam("ValidationMessages", key, parametro);
    }

    public static String messageBundle(String key, Object... parameters) {
        return MessagePropertiesUtils.messageBundle("ValidationMessages", key, parameters);
    }

}
