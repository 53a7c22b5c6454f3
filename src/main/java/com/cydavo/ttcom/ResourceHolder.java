/*
 * Final class with no members; it cannot be subclassed and declares nothing.
 */
package com.cydavo.ttcom;

public final class ResourceHolder {
}
