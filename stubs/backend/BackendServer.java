// Stand-in for the app's REST backend: the HTTP server (JDK com.sun.net.httpserver), runnable standalone.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Router router;
    private final String host;

    private BackendServer(HttpServer http, ExecutorService pool, Backend backend, String host) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
        this.host = host;
        this.router = routes(backend);
    }

    /** Every endpoint; new groups of endpoints register here. */
    static Router routes(Backend b) {
        Router r = new Router();
        AuthApi.register(r, b);
        ProfileApi.register(r, b);
        AppApi.register(r, b);
        FileApi.register(r, b);
        MoneyApi.register(r, b);
        ChatApi.register(r, b);
        SquareApi.register(r, b);
        NewsApi.register(r, b);
        OwnProfileApi.register(r, b);
        PlayApi.register(r, b);
        PeopleApi.register(r, b);
        RadarApi.register(r, b);
        return r;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        return start("127.0.0.1", port);
    }

    /** Starts with fresh state loaded from the seed; port 0 picks a free port. */
    public static BackendServer start(String host, int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer s = new BackendServer(http, pool, new Backend(), host);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            s.backend.setBaseUrl(s.url());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on " + host + ":" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" (the host it was started on, unless that was a wildcard). */
    public String url() {
        String h = host == null || host.isEmpty() || host.equals("0.0.0.0") || host.equals("::") ? "127.0.0.1" : host;
        return "http://" + h + ":" + port() + "/";
    }

    public Backend state() {
        return backend;
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    public void setMinVersion(String version) {
        backend.setMinVersion(version);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = Request.read(ex);
            synchronized (backend) {
                req.userId = backend.userIdForToken(req.token);
                reply = router.dispatch(req);
            }
        } catch (ApiError e) {
            reply = Reply.fail(e.status, e.getMessage()).http(e.http);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误：" + e).http(500);
        }
        byte[] body;
        if (reply.raw != null) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            body = reply.raw;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = reply.body().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(reply.http, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** args: [port (default 8080)] [host (default 127.0.0.1)]; runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        BackendServer s = start(host, port);
        System.out.println("Backend stand-in listening on " + s.url());
        Thread.currentThread().join();
    }
}
