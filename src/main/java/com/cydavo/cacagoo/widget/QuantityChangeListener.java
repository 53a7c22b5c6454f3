package com.cydavo.cacagoo.widget;

/**
 * Told by QuantityChange when its + or − button is pressed; the listener decides whether the
 * value may move and sends the step.
 */
public interface QuantityChangeListener {
    void increaseSpeed();

    void decreaseSpeed();
}
