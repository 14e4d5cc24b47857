// Stand-in for the RongCloud IM SDK (not served by any registry): the client's callback and error types.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** connect was given no token. */
        TOKEN_INCORRECT,
        /** connect was called before setCurrentUserInfo named the user. */
        UNKNOWN_USER,
        /** The call needs a connection (connect) first. */
        NOT_CONNECTED,
        /** A message without target, type or content. */
        PARAMETER_ERROR,
        /** A group message from someone who is not a member of that group. */
        NOT_IN_GROUP
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answers the connected user's id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
    }
}
