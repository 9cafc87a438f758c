/*
 * Checks that CloneBeanUtils.cloneBean builds a new graph of No beans. Nested No objects are
 * copied, references back to the original root point to the clone, and value fields and
 * collections are shared instead of copied. Also checks that createToStringFor lists the declared
 * fields with their values.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CloneBeanUtilsTest {

    /**
     * pai points back up the tree, which makes the graph cyclic.
     */
    public static class No {
        private String nome;
        private Integer nivel;
        private No filho;
        private No pai;
        private List<String> tags = new ArrayList<>();

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public Integer getNivel() { return nivel; }
        public void setNivel(Integer nivel) { this.nivel = nivel; }
        public No getFilho() { return filho; }
        public void setFilho(No filho) { this.filho = filho; }
        public No getPai() { return pai; }
        public void setPai(No pai) { this.pai = pai; }
        public List<String> getTags() { return tags; }
        public void setTags(List<String> tags) { this.tags = tags; }
    }

    static class Ponto {
        int x = 1;
        String rotulo;
    }

    @Test
    void clonesNestedBeansAndSharesValuesAndCollections() {
        No raiz = new No();
        raiz.setNome("raiz");
        raiz.setNivel(0);
        raiz.getTags().add("a");
        No filho = new No();
        filho.setNome("filho");
        filho.setPai(raiz);
        raiz.setFilho(filho);
        // neto points to raiz, not to filho, so the test also covers a back reference two levels
        // down being mapped to the clone root.
        No neto = new No();
        neto.setPai(raiz);
        filho.setFilho(neto);

        No clone = (No) CloneBeanUtils.cloneBean(No.class, raiz);

        assertNotSame(raiz, clone);
        assertEquals("raiz", clone.getNome());
        assertEquals(0, clone.getNivel());
        // The tags list is the same instance, so a change made through the clone shows up in the
        // original.
        assertSame(raiz.getTags(), clone.getTags());
        assertNotSame(filho, clone.getFilho());
        assertEquals("filho", clone.getFilho().getNome());
        assertSame(clone, clone.getFilho().getPai());
        assertSame(clone, clone.getFilho().getFilho().getPai());
    }

    @Test
    void toStringListsDeclaredFields() {
        // The class's simple name comes first, then each field as name: value, and the unset
        // rotulo prints null.
        assertEquals("Ponto: [x: 1, rotulo: null]", CloneBeanUtils.createToStringFor(new Ponto()));
    }

}
