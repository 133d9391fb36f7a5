/*
 * The same bytes go out at the root path for any request method or query string, since only the
 * path is checked; the body is sent unchanged and is never checked as JSON.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the match API server (api.ApiService: GET "/" answers a JSON list of matches), on
 * this machine only: serves the JSON it is given at "/" on 127.0.0.1. Point the app at it with the
 * system property {@code api.baseUrl} = getBaseUrl() (read by api.ServiceFactory).
 *
 * <pre>
 * LocalApiServer server = new LocalApiServer("[...]");   // or LocalApiServer.fromFile(path)
 * server.start();                                         // a free port, unless one was given
 * System.setProperty("api.baseUrl", server.getBaseUrl()); // "http://127.0.0.1:PORT/"
 * ...
 * server.stop();
 * </pre>
 * From a shell: {@code java -cp target/classes stubs.server.LocalApiServer stubs/sample-matches.json [port]}
 * prints the base URL and serves until stopped.
 */
public final class LocalApiServer {
    private final byte[] body;
    private final int port;
    private HttpServer server;

    /** Serves json on a free port. */
    public LocalApiServer(String json) {
        this(json, 0);
    }

    /** Serves json on the given port (0 for a free one). */
    public LocalApiServer(String json, int port) {
        this.body = json.getBytes(StandardCharsets.UTF_8);
        this.port = port;
    }

    public static LocalApiServer fromFile(String path, int port) throws IOException {
        return new LocalApiServer(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), port);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port it listens on; only known once started. */
    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", for the system property api.baseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** "/" gives the JSON; other paths 404. */
    private void answer(HttpExchange exchange) throws IOException {
        try {
            if (!"/".equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    /** Arguments: the JSON file, then optionally the port (default a free one). */
    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: LocalApiServer <file.json> [port]");
            System.exit(2);
        }
        final LocalApiServer server = fromFile(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        // main returns after printing; the server's own thread keeps the process alive until it is
        // killed, and then the shutdown hook stops the server.
        System.out.println(server.getBaseUrl());
    }
}
