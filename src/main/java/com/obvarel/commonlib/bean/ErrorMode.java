package com.obvarel.commonlib.bean;

/**
 * A request that did not reach a backend answer.
 */
public class ErrorMode {
    private final String errorMsg;

    /**
     * The message is kept as given, null included, and never changes.
     */
    public ErrorMode(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
