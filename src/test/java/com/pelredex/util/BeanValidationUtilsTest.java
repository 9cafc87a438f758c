/*
 * Checks BeanValidationUtils against a Pessoa whose nome is null and whose two-character apelido
 * breaks a size rule that only the Cadastro group carries. The validation methods throw
 * ConstraintViolationException on a broken rule, and the existsConstraints methods answer the same
 * questions with a boolean. Whole-bean validation with no group reports nothing here. Property and
 * value validation with no group use the default group. Messages come from a validation bundle,
 * with {0} filled by the given parameter.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.validation.ConstraintViolationException;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.junit.jupiter.api.Test;

class BeanValidationUtilsTest {

    /**
     * Marker interface used only as a validation group.
     */
    interface Cadastro {}

    static class Pessoa {
        /**
         * nome starts as null, so this default-group rule fails until a name is set.
         */
        @NotNull
        String nome;
        /**
         * The default "Al" has two characters, so it fails min 3, but only when Cadastro is
         * validated.
         */
        @Size(min = 3, groups = Cadastro.class)
        String apelido = "Al";
    }

    @Test
    void readsValidationMessages() {
        // With no parameter, the {0} placeholder comes back unchanged.
        assertEquals("O campo {0} e obrigatorio", BeanValidationUtils.messageBundle("campo.obrigatorio"));
        assertEquals("O campo nome e obrigatorio", BeanValidationUtils.messageBundleParam("campo.obrigatorio", "nome"));
        assertEquals("O campo nome e obrigatorio", BeanValidationUtils.messageBundle("campo.obrigatorio", "nome"));
    }

    @Test
    void validationChecksOnlyTheGivenGroups() {
        Pessoa pessoa = new Pessoa();
        assertDoesNotThrow(() -> BeanValidationUtils.validation(pessoa));
        ConstraintViolationException ex = assertThrows(ConstraintViolationException.class,
                () -> BeanValidationUtils.validation(pessoa, Cadastro.class));
        // Exactly one violation, on apelido: nome's NotNull belongs to the default group, which is
        // not checked when only Cadastro is passed.
        assertEquals("apelido", ex.getConstraintViolations().iterator().next().getPropertyPath().toString());
        assertEquals(1, ex.getConstraintViolations().size());
    }

    @Test
    void propertyAndValueValidationUseTheDefaultGroupWithoutGroups() {
        Pessoa pessoa = new Pessoa();
        // nome breaks its default-group rule, while apelido passes by default and fails only when
        // Cadastro is passed.
        assertThrows(ConstraintViolationException.class, () -> BeanValidationUtils.validationProperty(pessoa, "nome"));
        assertDoesNotThrow(() -> BeanValidationUtils.validationProperty(pessoa, "apelido"));
        assertThrows(ConstraintViolationException.class,
                () -> BeanValidationUtils.validationProperty(pessoa, "apelido", Cadastro.class));
        // validationValue checks a candidate value against the class's rules for that property
        // without needing an instance.
        assertThrows(ConstraintViolationException.class, () -> BeanValidationUtils.validationValue(Pessoa.class, "nome", null));
        assertDoesNotThrow(() -> BeanValidationUtils.validationValue(Pessoa.class, "nome", "Ana"));
    }

    @Test
    void existsConstraintsAnswersInsteadOfThrowing() {
        Pessoa pessoa = new Pessoa();
        assertFalse(BeanValidationUtils.existsConstraintsValidation(pessoa));
        assertTrue(BeanValidationUtils.existsConstraintsValidation(pessoa, Cadastro.class));
        assertTrue(BeanValidationUtils.existsConstraintsValidationProperty(pessoa, "nome"));
        // Setting nome clears its only violation.
        pessoa.nome = "Ana";
        assertFalse(BeanValidationUtils.existsConstraintsValidationProperty(pessoa, "nome"));
        // "A" has one character and breaks min 3, while "Alice" has five and meets it.
        assertTrue(BeanValidationUtils.existsConstraintsValidationValue(Pessoa.class, "apelido", "A", Cadastro.class));
        assertFalse(BeanValidationUtils.existsConstraintsValidationValue(Pessoa.class, "apelido", "Alice", Cadastro.class));
    }

}
