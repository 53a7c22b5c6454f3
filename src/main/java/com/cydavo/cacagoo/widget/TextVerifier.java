package com.cydavo.cacagoo.widget;

/**
 * Checks a field's text as it is typed (the login fields' setTextVerifier).
 */
public interface TextVerifier {
    boolean verify(CharSequence text);
}
