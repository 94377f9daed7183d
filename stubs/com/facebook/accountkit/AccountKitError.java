// Stand-in for com.facebook.accountkit.AccountKitError (com.facebook.android:account-kit-sdk):
// Account Kit was shut down by Facebook (2020) and is not available here; every call ends in one of these.
package com.facebook.accountkit;

public final class AccountKitError {

    public enum Type {
        SERVER_ERROR(200, "Account Kit is not available");

        private final int code;
        private final String message;

        Type(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return errorType.getCode() + ": " + errorType.getMessage();
    }
}
