/*
 * Final class with no members, holding no code to call.
 */
package com.cydavo.http;

public final class HttpUtils {
}
