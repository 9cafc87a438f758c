/*
 * Network helpers: one reads the public IP address from a web page, the other averages ping
 * round-trip times by running the system ping command five times. Failures never propagate. The IP
 * lookup returns an empty string, and a failed ping counts as a fixed loss time.
 */
package com.pelredex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

public class ConexaoInternetUtils {

    public enum Tipo {OTIMO, BOM, REGULAR, RUIM, PESSIMO, ANALISANDO}

    public static String ipInternet() {
        BufferedReader buffer = null;

        try {
            URL url = new URL("http://www.meuenderecoip.com");
            InputStreamReader in = new InputStreamReader(url.openStream());
            buffer = new BufferedReader(in);

            String line = buffer.readLine();
            while (line != null) {

                // The address is expected on the line after the one holding the marker text (found
                // at an index above zero), between the first '>' and "</span>". If the marker
                // never appears, the loop ends and "" is returned; any exception also yields "".
                if (line.indexOf("Meu IP - Meu") > 0) {
                    line = buffer.readLine();
                    return line.substring(line.indexOf(">") + 1, line.indexOf("</span>"));
                }

                line = buffer.readLine();
            }

            return "";
        } catch (Exception ex) {
            return "";
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each of five tries adds either the parsed reply time or tempoPerdaPacote, and the sum is
     * divided by 5. For example, replies of 10, 20 and 30 ms plus two losses at 100 give (60 +
     * 200) / 5 = 52.
     */
    public static float tempoResposta(String ip, int tempoPerdaPacote) {

        float retorno = 0;

        for (int i = 0; i < 5; i++) {
            String resposta = "";
            int fim = 0;
            boolean encontrouTtl = false;
            String[] comando;

            // An address starting with '-' is never passed to ping, so it cannot be read as a ping
            // option; it counts as a lost packet instead.
            if (ip != null && ip.startsWith("-")) {
                retorno += tempoPerdaPacote;
                continue;
            }

            //Windows ou  Linux ??
            if (OperationSystemUtils.windows()) {//Windows
                comando = new String[] {"ping", "-n", "1", ip};
            } else {
                comando = new String[] {"ping", "-c", "1", ip};//Linux
            }

            try (Scanner s = new Scanner(Runtime.getRuntime().exec(comando).getInputStream())) {
                while (s.hasNextLine()) {
                    // Only the last line read is kept. Reading stops at the first line containing
                    // "ttl=" in any case; otherwise resposta ends as "HOST DOWN".
                    resposta = s.nextLine() + "\n";
                    fim = resposta.length() - 8;
                    for (int j = 0; j <= fim; j++) {
                        //Verifica a string "TTL="
                        if (resposta.toLowerCase().indexOf("ttl=") > -1) {
                            encontrouTtl = true;
                            break;
                        }
                    }
                    if (encontrouTtl) {
                        break;
                    } else {
                        resposta = "HOST DOWN";
                    }
                }

                int posicaoInicio, posicaoFim;
                // Saida em ingles ("time=") ou em portugues ("tempo=")
                if (resposta.indexOf("tempo") < 0) {
                    posicaoInicio = resposta.indexOf("time") + 5;
                    posicaoFim = resposta.indexOf("ms", posicaoInicio);
                } else {
                    posicaoInicio = resposta.indexOf("tempo") + 6;
                    posicaoFim = resposta.indexOf("ms TTL");
                }

                // When no reply line was found, these indexes do not bracket a number, so
                // substring or parseFloat throws and the catch records a loss. A space before "ms"
                // is ignored because parseFloat trims whitespace.
                String tempo = resposta.substring(posicaoInicio, posicaoFim);
                retorno += Float.parseFloat(tempo);//Tempo de resposta do host em milissegundos
            } catch (Exception e) {
                retorno += tempoPerdaPacote;
            }
        }

        return retorno / 5;
    }

}
