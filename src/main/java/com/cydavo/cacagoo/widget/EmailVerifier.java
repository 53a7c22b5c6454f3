/*
 * Passes when RegexUtils.isEmail accepts the text after it has been converted to a String.
 */
package com.cydavo.cacagoo.widget;

import com.cydavo.util.RegexUtils;

/**
 * A valid e-mail address.
 */
public class EmailVerifier implements TextVerifier {

    @Override
    public boolean verify(CharSequence text) {
        return RegexUtils.isEmail(text.toString());
    }
}
