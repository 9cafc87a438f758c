/*
 * Starts one Weld SE container for the class and checks where GlobalInformation keeps its values.
 * With no session active, a value set on one thread is stored in ApplicationInformation under the
 * thread name, an underscore and the key, so another thread neither finds nor reads it. With a
 * bound session active, the value stays out of ApplicationInformation and lands in the session's
 * backing map.
 */
package com.pelredex.cdi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.jboss.weld.context.bound.BoundLiteral;
import org.jboss.weld.context.bound.BoundSessionContext;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GlobalInformationTest {

    private static WeldContainer container;

    @BeforeAll
    static void start() {
        container = new Weld().initialize();
    }

    @AfterAll
    static void stop() {
        container.shutdown();
    }

    /**
     * Runs the supplier on another thread through supplyAsync's default executor and waits for it,
     * so the lookup happens under a different thread name.
     */
    private static <T> T inOtherThread(java.util.function.Supplier<T> supplier) {
        return CompletableFuture.supplyAsync(supplier).join();
    }

    @Test
    void withoutSessionValuesFallBackToApplicationPerThread() {
        assertNotNull(CdiUtils.getBeanManager());
        GlobalInformation information = CdiUtils.getInstanceReference(GlobalInformation.class);
        assertFalse(information.exists("usuario"));
        information.set("usuario", "ana");

        assertEquals("ana", information.get("usuario"));
        assertTrue(information.exists("usuario"));
        ApplicationInformation application = CdiUtils.getInstanceReference(ApplicationInformation.class);
        // For example, a thread named main stores the value under main_usuario.
        assertEquals("ana", application.get(Thread.currentThread().getName() + "_usuario"));
        assertFalse(inOtherThread(() -> information.exists("usuario")));
        assertNull(inOtherThread(() -> information.get("usuario")));
    }

    @Test
    void withSessionValuesStayInTheSession() {
        // Associating a fresh map and activating the bound session context gives this thread an
        // active session whose beans are kept in storage.
        BoundSessionContext session = container.select(BoundSessionContext.class, BoundLiteral.INSTANCE).get();
        Map<String, Object> storage = new HashMap<>();
        session.associate(storage);
        session.activate();
        try {
            GlobalInformation information = CdiUtils.getInstanceReference(GlobalInformation.class);
            information.set("pedido", 42);

            assertEquals(Integer.valueOf(42), information.get("pedido"));
            assertTrue(information.exists("pedido"));
            assertNull(CdiUtils.getInstanceReference(ApplicationInformation.class)
                    .get(Thread.currentThread().getName() + "_pedido"));
            // A non-empty storage shows that the session context put its bean there.
            assertFalse(storage.isEmpty());
        } finally {
            // Tears down in the reverse order of setup, so the session ends before the map is
            // released.
            session.invalidate();
            session.deactivate();
            session.dissociate(storage);
        }
    }

}
