// Stand-in for the app's REST backend: maps method + path pattern (with {name} segments) to handlers.
package backend;

import java.util.ArrayList;
import java.util.List;

final class Router {
    /** A handler answers one request; it may throw ApiError for business failures. */
    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    static final boolean AUTH = true;   // needs a known token, else {"status_code":401,...}
    static final boolean OPEN = false;  // works anonymously (req.userId is still set when a token is known)

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.auth = auth;
            this.handler = handler;
            int n = 0;
            for (String p : parts) if (!isVar(p)) n++;
            this.literals = n;
        }

        boolean matches(String[] path) {
            if (path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!isVar(parts[i]) && !parts[i].equals(path[i])) return false;
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Router add(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method.toUpperCase(), pattern, auth, handler));
        return this;
    }

    Router get(String pattern, boolean auth, Handler h) { return add("GET", pattern, auth, h); }
    Router post(String pattern, boolean auth, Handler h) { return add("POST", pattern, auth, h); }
    Router put(String pattern, boolean auth, Handler h) { return add("PUT", pattern, auth, h); }
    Router delete(String pattern, boolean auth, Handler h) { return add("DELETE", pattern, auth, h); }

    /** Picks the matching route with the most literal segments (so "user/profile/extend" beats "user/profile/{id}"). */
    Reply dispatch(Request req) throws Exception {
        String[] path = split(req.path);
        Route best = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            if (!r.matches(path)) continue;
            pathKnown = true;
            boolean methodOk = r.method.equals(req.method) || (req.method.equals("HEAD") && r.method.equals("GET"));
            if (methodOk && (best == null || r.literals > best.literals)) best = r;
        }
        if (best == null) {
            throw pathKnown ? new ApiError(405, "请求方式不支持", 405) : new ApiError(404, "接口不存在", 404);
        }
        for (int i = 0; i < path.length; i++) {
            if (isVar(best.parts[i])) req.vars.put(best.parts[i].substring(1, best.parts[i].length() - 1), path[i]);
        }
        if (best.auth) req.userId();
        return best.handler.handle(req);
    }

    private static boolean isVar(String part) {
        return part.length() > 2 && part.startsWith("{") && part.endsWith("}");
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
