package com.cydavo.http;

/**
 * The JVM creates the client on first access to this class, and class initialization runs only
 * once.
 */
class HttpClientHolder {

    static final HttpClient INSTANCE = new HttpClient();
}
