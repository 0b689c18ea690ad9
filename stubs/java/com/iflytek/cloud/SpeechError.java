package com.iflytek.cloud;

/** Stand-in for iFlytek's SpeechError (com.iflytek.cloud), which the registry does not serve. */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
