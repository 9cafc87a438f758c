/*
 * Stand-in for the public-IP page that ConexaoInternetUtils.ipInternet() reads, which can't be
 * reached here. It listens on 127.0.0.1 and answers every request with a page that carries, on the
 * line after the "Meu IP - Meu" marker, the address the connection came from. Callers reach it as
 * an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Start by hand: java stubs/PublicIpPage.java <port>   (0 takes any free port)
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class PublicIpPage {

    private PublicIpPage() {}

    /**
     * Listens on the given port (0 for any free one) and serves from a daemon thread until the
     * returned socket is closed.
     */
    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> serve(server));
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                String line = in.readLine();
                while (line != null && !line.isEmpty()) {
                    line = in.readLine();
                }
                String page = "<html><body>\n<h1>Meu IP - Meu endereco</h1>\n<span id=\"ip\">"
                        + socket.getInetAddress().getHostAddress() + "</span>\n</body></html>\n";
                byte[] body = page.getBytes(StandardCharsets.US_ASCII);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException ex) {
                // A closed server ends the loop; a broken connection only ends that request.
            }
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        ServerSocket server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Public-IP page on 127.0.0.1:" + server.getLocalPort());
        Thread.currentThread().join();
    }

}
