// Stand-in for the app's backend server (test/run support, not part of the app): entry point.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: serves BackendApi (and ObtebexApi under obtebex/) on 127.0.0.1 from
 * in-memory state seeded from a JSON file. baseUrl() is the app's backend base URL setting and
 * obtebexUrl() the indoor API base URL setting.
 */
public final class BackendStub {
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    private BackendStub(HttpServer server, ExecutorService executor, String baseUrl) {
        this.server = server;
        this.executor = executor;
        this.baseUrl = baseUrl;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the state of seedFile (null = empty). */
    public static BackendStub start(int port, Path seedFile) {
        try {
            Store store = new Store();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            store.baseUrl = baseUrl;
            store.load(seedFile);
            Http http = new Http(store);
            http.baseUrl = baseUrl;
            store.routes(http);
            server.createContext("/", http);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            return new BackendStub(server, executor, baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The backend base URL (BackendApi), ending with '/'. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The indoor API (ObtebexApi) base URL, ending with '/'. */
    public String obtebexUrl() {
        return baseUrl + "obtebex/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Args: port (0 = any free port), seed file. Prints the base URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Path.of(args[1]) : null;
        BackendStub stub = start(port, seed);
        System.out.println(stub.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
