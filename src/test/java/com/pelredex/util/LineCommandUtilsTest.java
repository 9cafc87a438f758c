package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LineCommandUtilsTest {

    @Test
    void runsThroughTheShellAndLogsStdout() throws Exception {
        StringBuilder log = new StringBuilder();
        assertEquals(0, LineCommandUtils.executaCommando("printf 'um\\ndois\\n' | tr a-z A-Z", log));
        assertEquals("UM\nDOIS", log.toString());
        assertEquals(0, LineCommandUtils.executaCommando("echo tres", log));
        assertEquals("UM\nDOIS\ntres", log.toString());
        assertEquals(3, LineCommandUtils.executaCommando("echo erro >&2; exit 3"));
    }

}
