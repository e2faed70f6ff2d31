// Stand-in for the RongCloud IM SDK 2.x (not served; the real one reaches the network): the callback types of IM calls.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** There is no IM service in this build. */
        SERVICE_UNAVAILABLE(-1, "IM service is not available");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
