/*
 * Runs as a slide animation's end action and hands control back to its layer's onSlideEnd.
 */
package com.cydavo.cacagoo.widget;

class SlideEndRunnable implements Runnable {
    final SlidingLayer layer;

    SlideEndRunnable(SlidingLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.onSlideEnd();
    }
}
