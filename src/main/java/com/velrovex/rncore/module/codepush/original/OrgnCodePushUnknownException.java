/*
 * An unchecked exception for download failures that fit no more specific code-push error, such as
 * a short read or a failed close.
 */
package com.velrovex.rncore.module.codepush.original;

/**
 * The fork's copy of react-native-code-push's package-private CodePushUnknownException.
 */
public class OrgnCodePushUnknownException extends RuntimeException {

    /**
     * Keeps the underlying exception as its cause.
     */
    public OrgnCodePushUnknownException(String message, Throwable cause) {
        super(message, cause);
    }

    public OrgnCodePushUnknownException(String message) {
        super(message);
    }
}
