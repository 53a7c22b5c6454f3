/*
 * Holds the timeout and retry count that HttpClient turns into a Volley retry policy; the defaults
 * are 5000 ms and one retry.
 */
package com.cydavo.http.retry;

public class RetryConfig {

    private int timeoutMs = 5000;   //ms
    private int maxRetries = 1;

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
