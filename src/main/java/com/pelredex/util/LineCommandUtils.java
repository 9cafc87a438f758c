/*
 * Runs a command line through "cmd /C" on Windows or "/bin/bash -c" elsewhere. It logs each stdout
 * line, optionally collects the lines into log, and returns the exit code once the process ends.
 * Standard error is discarded.
 */
package com.pelredex.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class LineCommandUtils {

    private LineCommandUtils() {
    }

    public static int executaCommando(String command) throws InterruptedException, IOException {
        return executaCommando(command, null);
	}

	public static int executaCommando(String command, StringBuilder log) throws InterruptedException, IOException {
		ArrayList<String> commands = new ArrayList<>();
		if (OperationSystemUtils.windows()) {
			commands.add("cmd");
			commands.add("/C");
		} else {
			commands.add("/bin/bash");
			commands.add("-c");
		}		
        commands.add(command);
		BufferedReader br = null;
    	ProcessBuilder p = new ProcessBuilder(commands);
		p.redirectError(ProcessBuilder.Redirect.DISCARD);
		Process process = p.start();
		try (InputStream is = process.getInputStream();
			 InputStreamReader isr = new InputStreamReader(is)) {
			br = new BufferedReader(isr);
			String line;
			// The last output line is logged as a warning; with no output the text "1" is logged.
			String ultimaLinha = "1";
			while ((line = br.readLine()) != null) {
				LogUtils.generate(line);
				if (log != null) {
					// A newline is added only when log already holds text, so lines are joined
					// without a leading newline.
					if (!"".equals(log.toString())) {
						log.append("\n");
					}
					log.append(line);
				}
				ultimaLinha = line;
			}
			LogUtils.warning(ultimaLinha);
			// stdout has been read to its end before waiting.
			process.waitFor();
			return process.exitValue();
		} finally {
			secureClose(br);
		}
    }

	private static void secureClose(Closeable resource) {
    	try {
    		if (resource != null) {
    			resource.close();
    		}
    	} catch (IOException ex) {
			LogUtils.generate(ex);
		}
    }
	
}
