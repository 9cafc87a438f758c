/*
 * Checks that executaCommando runs command lines through a shell, returns the exit code and
 * appends stdout lines to a log.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class LineCommandUtilsTest {

    @Test
    void runsThroughTheShellAndLogsStdout() throws Exception {
        StringBuilder log = new StringBuilder();
        // The pipe works only through a shell; output lines join with newlines, with none
        // trailing.
        assertEquals(0, LineCommandUtils.executaCommando("printf 'um\\ndois\\n' | tr a-z A-Z", log));
        assertEquals("UM\nDOIS", log.toString());
        // A second call on the same log adds a newline before its first line.
        assertEquals(0, LineCommandUtils.executaCommando("echo tres", log));
        assertEquals("UM\nDOIS\ntres", log.toString());
        // More stderr than a pipe holds must not block the command.
        assertEquals(3, assertTimeoutPreemptively(Duration.ofSeconds(30),
                () -> LineCommandUtils.executaCommando("printf '%0200000d' 0 >&2; exit 3")));
    }

}
