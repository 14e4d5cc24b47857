// Stand-in for the app's REST backend: app-level endpoints (version check) and static files.
package backend;

final class AppApi {
    private static final byte[] AVATAR = Png.solid(64, 0xF5A623);

    private AppApi() {}

    static void register(Router r, Backend b) {
        r.get("app/version", Router.OPEN,
                req -> Reply.ok("", Json.obj("data", Json.obj("low_version", b.minVersion()))));
        r.get("static/avatar.png", Router.OPEN, req -> Reply.bytes("image/png", AVATAR));
    }
}
