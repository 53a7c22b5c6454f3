package com.cydavo.cacagoo.widget;

/**
 * A length from min to max characters, both included.
 */
public class LengthVerifier implements TextVerifier {
    private final int min;
    private final int max;

    public LengthVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(CharSequence text) {
        return text.length() >= min && text.length() <= max;
    }
}
