package com.cydavo.online;

/**
 * A final class with no members, so it holds no state and no behaviour.
 */
public final class ConstantsHolder {
}
