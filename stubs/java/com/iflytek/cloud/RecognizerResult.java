package com.iflytek.cloud;

/** Stand-in for iFlytek's RecognizerResult (com.iflytek.cloud), which the registry does not serve: the recognised text as JSON. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
