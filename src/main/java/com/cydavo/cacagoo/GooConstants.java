/*
 * Declares an empty final class with no declared members.
 */
package com.cydavo.cacagoo;

public final class GooConstants {
}
