/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.cydavo.cacagoo.activities;

class EmptyActivityHolder {

}
