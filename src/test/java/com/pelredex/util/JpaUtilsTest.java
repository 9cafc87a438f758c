/*
 * Opens the persistence unit teste with four entities and checks JpaUtils and CachedUtils against
 * it. Pedido is cacheable, has a custom entity name and hides rows through a Hibernate Where
 * clause. Cliente hides rows through a Hibernate Filter and has an eager, merge-cascading list of
 * Pedido. Item has an embedded key, and Entrega has a one-to-one link back to Pedido. One Pedido
 * with one Item is stored before the tests, and the factory is closed after all of them.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.EntityType;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.Where;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JpaUtilsTest {

    /**
     * Queries and nameEntity use the custom name PedidoVenda, and Cacheable is what makes
     * createQueryCache set the Hibernate cacheable hint.
     */
    @Entity(name = "PedidoVenda")
    @Cacheable
    @Where(clause = "dh_exclusao IS NULL")
    public static class Pedido {
        @Id
        Long id;
        @Column(name = "dh_exclusao")
        LocalDateTime dhExclusao;
        /**
         * mappedBy pedido makes Item.pedido own the link, and cascade ALL with lazy fetch is what
         * the field-based checks look for.
         */
        @OneToMany(mappedBy = "pedido", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
        List<Item> itens = new ArrayList<>();
        /**
         * Only REMOVE cascades here, and Entrega.pedido owns the link.
         */
        @OneToOne(mappedBy = "pedido", cascade = CascadeType.REMOVE)
        Entrega entrega;
    }

    /**
     * Composite key, which makes attributeId of Item give Item.id.
     */
    @Embeddable
    public static class ItemId implements Serializable {
        Long codigo;
        Integer linha;
    }

    @Entity
    public static class Item {
        @EmbeddedId
        ItemId id;
        @ManyToOne
        Pedido pedido;
    }

    @Entity
    public static class Entrega {
        @Id
        Long id;
        @OneToOne
        Pedido pedido;
    }

    /**
     * The Filter on dh_exclusao counts as logical deletion, just as Pedido's Where clause does.
     */
    @Entity
    @FilterDef(name = "logicExclusion")
    @Filter(name = "logicExclusion", condition = "dh_exclusao IS NULL")
    public static class Cliente {
        @Id
        Long id;
        @Column(name = "dh_exclusao")
        LocalDateTime dhExclusao;
        /**
         * Cascades MERGE only and fetches eagerly, so the merge check passes and the remove and
         * lazy checks fail.
         */
        @OneToMany(cascade = CascadeType.MERGE, fetch = FetchType.EAGER)
        @JoinColumn(name = "cliente_id")
        List<Pedido> pedidos = new ArrayList<>();
        String nome;
    }

    private static EntityManagerFactory factory;

    @BeforeAll
    static void start() {
        factory = Persistence.createEntityManagerFactory("teste");
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        // Stores one Pedido with item key (1, 1). Persisting the Pedido also persists the Item,
        // because cascade ALL includes PERSIST, and the lazy-loading test reads this row back.
        Pedido pedido = new Pedido();
        pedido.id = 1L;
        Item item = new Item();
        item.id = new ItemId();
        item.id.codigo = 1L;
        item.id.linha = 1;
        item.pedido = pedido;
        pedido.itens.add(item);
        em.persist(pedido);
        em.getTransaction().commit();
        em.close();
    }

    @AfterAll
    static void stop() {
        factory.close();
    }

    private static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        return clazz.getDeclaredField(name);
    }

    private static EntityType<?> type(Class<?> clazz) {
        return factory.getMetamodel().entity(clazz);
    }

    @Test
    void queryCacheHintFollowsCacheable() {
        EntityManager em = factory.createEntityManager();
        // Pedido is Cacheable, so the org.hibernate.cacheable hint is set to true, while Cliente
        // is not, so its hint stays unset until forceCache adds it.
        TypedQuery<Pedido> cacheable = CachedUtils.createQueryCache(Pedido.class,
                em.createQuery("select p from PedidoVenda p", Pedido.class));
        TypedQuery<Cliente> notCacheable = CachedUtils.createQueryCache(Cliente.class,
                em.createQuery("select c from " + JpaUtils.nameEntity(Cliente.class) + " c", Cliente.class));

        assertEquals(Boolean.TRUE, cacheable.getHints().get("org.hibernate.cacheable"));
        assertNotEquals(Boolean.TRUE, notCacheable.getHints().get("org.hibernate.cacheable"));
        assertEquals(Boolean.TRUE, CachedUtils.forceCache(notCacheable).getHints().get("org.hibernate.cacheable"));
        // The stored Pedido's dh_exclusao is null, so the Where clause keeps it and one row comes
        // back.
        assertEquals(1, cacheable.getResultList().size());
        em.close();
    }

    @Test
    void namesAndIdAttribute() {
        assertEquals("PedidoVenda", JpaUtils.nameEntity(Pedido.class));
        assertEquals(Cliente.class.getName(), JpaUtils.nameEntity(Cliente.class));
        // aliasEntity gives the explicit name when one is set and the simple class name otherwise.
        assertEquals("PedidoVenda", JpaUtils.aliasEntity(Pedido.class));
        assertEquals("Cliente", JpaUtils.aliasEntity(Cliente.class));
        assertEquals("Item.id", JpaUtils.attributeId(Item.class));
        assertEquals("Cliente", JpaUtils.attributeId(Cliente.class));
    }

    @Test
    void logicalDeletionByWhereOrFilter() {
        assertTrue(JpaUtils.isExclusionLogic(Pedido.class));
        assertTrue(JpaUtils.isExclusionLogic(Cliente.class));
        assertFalse(JpaUtils.isExclusionLogic(Item.class));
        // deletePhysical is the opposite of logical deletion: false for Pedido and true for Item,
        // which has neither a Where clause nor a Filter.
        assertFalse(JpaUtils.deletePhysical(Pedido.class));
        assertTrue(JpaUtils.deletePhysical(Item.class));
    }

    @Test
    void cascadeChecksOnFields() throws NoSuchFieldException {
        Pedido pedido = new Pedido();
        Cliente cliente = new Cliente();
        Field itens = field(Pedido.class, "itens");
        Field pedidos = field(Cliente.class, "pedidos");

        assertTrue(JpaUtils.isCollectionOneToMany(pedido, itens));
        // entrega is a single one-to-one reference, not a one-to-many collection.
        assertFalse(JpaUtils.isCollectionOneToMany(pedido, field(Pedido.class, "entrega")));
        assertTrue(JpaUtils.isCollectionOneToManyWithCascadeAllOrCascadeRemove(pedido, itens));
        assertTrue(JpaUtils.collectionOneToManyWithCascadeAllOrCascadeMerge(pedido, itens));
        // Cliente.pedidos cascades only MERGE, so the remove check fails while the merge check and
        // an explicit MERGE check pass.
        assertFalse(JpaUtils.isCollectionOneToManyWithCascadeAllOrCascadeRemove(cliente, pedidos));
        assertTrue(JpaUtils.collectionOneToManyWithCascadeAllOrCascadeMerge(cliente, pedidos));
        assertTrue(JpaUtils.collectionOneToManyWithCascade(cliente, pedidos, CascadeType.MERGE));
        // The lazy check is true for the LAZY itens, and false for the EAGER pedidos and for a
        // plain String field, which does not throw.
        assertTrue(JpaUtils.collectioOneToManyWithLazy(itens));
        assertFalse(JpaUtils.collectioOneToManyWithLazy(pedidos));
        assertFalse(JpaUtils.collectioOneToManyWithLazy(field(Cliente.class, "nome")));
    }

    @Test
    void cascadeChecksAgainstTheMetamodel() {
        Pedido pedido = new Pedido();
        Entrega entrega = new Entrega();

        // True for Pedido with Item's type because Pedido.itens cascades ALL, which includes
        // REMOVE, and false for Cliente, whose list of Pedido cascades only MERGE.
        assertTrue(JpaUtils.isOneToManyAndCascadeRemove(pedido, type(Item.class)));
        assertFalse(JpaUtils.isOneToManyAndCascadeRemove(new Cliente(), type(Pedido.class)));
        // Pedido.entrega cascades REMOVE, while Entrega.pedido cascades nothing.
        assertTrue(JpaUtils.isOneToOneAndCascadeRemove(pedido, type(Entrega.class)));
        assertFalse(JpaUtils.isOneToOneAndCascadeRemove(entrega, type(Pedido.class)));
        // True when the given type holds a one-to-one mapped by the given class: Pedido.entrega is
        // mappedBy pedido, while Entrega.pedido is the owning side.
        assertTrue(JpaUtils.isOneToOneAndMappedBy(Entrega.class, type(Pedido.class)));
        assertFalse(JpaUtils.isOneToOneAndMappedBy(Pedido.class, type(Entrega.class)));
    }

    @Test
    void lazyListIsNotInitialisedUntilLoaded() throws NoSuchFieldException {
        EntityManager em = factory.createEntityManager();
        Pedido pedido = em.find(Pedido.class, 1L);
        Field itens = field(Pedido.class, "itens");

        // find leaves the lazy itens list unloaded, so isObjectInitialize is false, and the
        // cascade check answers false even though itens cascades ALL.
        assertFalse(JpaUtils.isObjectInitialize(pedido, itens));
        assertFalse(JpaUtils.isCollectionOneToManyWithCascadeAllOrCascadeRemove(pedido, itens));
        // Calling size loads the list, after which isObjectInitialize turns true.
        assertEquals(1, pedido.itens.size());
        assertTrue(JpaUtils.isObjectInitialize(pedido, itens));
        em.close();
    }

}
