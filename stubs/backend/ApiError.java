// Stand-in for the app's REST backend: a business failure, answered as an envelope with data {}.
package backend;

final class ApiError extends RuntimeException {
    final int status;
    final int http;

    /** An answer with HTTP 200 and the given status_code/message (the app only reads HTTP 200 bodies). */
    ApiError(int status, String message) {
        this(status, message, 200);
    }

    ApiError(int status, String message, int http) {
        super(message, null, false, false);
        this.status = status;
        this.http = http;
    }

    static ApiError unauthorized() {
        return new ApiError(401, "请先登录");
    }

    static ApiError invalid(String message) {
        return new ApiError(422, message);
    }
}
