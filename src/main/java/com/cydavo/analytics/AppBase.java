/*
 * Empty subclass that gives this package's code the behaviour of LibraryBase.
 */
package com.cydavo.analytics;

import com.library.base.LibraryBase;

public class AppBase extends LibraryBase {
}
