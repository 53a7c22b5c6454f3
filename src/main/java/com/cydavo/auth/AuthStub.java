/*
 * Empty package-private class that declares no members or behaviour.
 */
package com.cydavo.auth;

class AuthStub {
}
