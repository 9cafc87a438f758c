/*
 * Drives ConexaoInternetUtils through the JVM's HTTP proxy properties, which are cleared after
 * each test. ipInternet returns an empty string when the proxy refuses connections, and the
 * address served by a local stub page otherwise. tempoResposta stays below the given limit for the
 * loopback host and returns the limit itself for a host that gets no reply.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stubs.PublicIpPage;

class ConexaoInternetUtilsTest {

    @AfterEach
    void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    void ipInternetReadsTheAddressFromThePage() throws Exception {
        // The socket is closed before the call, so nothing listens on its freshly allocated port.
        try (ServerSocket nothingListening = new ServerSocket(0)) {
            proxy(nothingListening.getLocalPort());
        }
        assertEquals("", ConexaoInternetUtils.ipInternet());

        try (ServerSocket page = PublicIpPage.start(0)) {
            proxy(page.getLocalPort());
            assertEquals("127.0.0.1", ConexaoInternetUtils.ipInternet());
        }
    }

    @Test
    void tempoRespostaAveragesPingsAndCountsLosses() {
        float tempo = ConexaoInternetUtils.tempoResposta("127.0.0.1", 1000);
        assertTrue(tempo >= 0 && tempo < 1000, "tempo " + tempo);
        // A host of -c gets no reply, and the result equals the 777 passed in.
        assertEquals(777f, ConexaoInternetUtils.tempoResposta("-c", 777));
    }

}
