/*
 * Carries one height from HeaderAnimThread to its header's setHeaderHeight when the posted
 * runnable runs.
 */
package com.cydavo.cacagoo.ui;

class HeaderHeightRunnable implements Runnable
{
    final HeaderAnimThread animator;
    final int height;

    HeaderHeightRunnable(HeaderAnimThread animator, int height)
    {
        this.animator = animator;
        this.height = height;
    }

    @Override
    public void run()
    {
        animator.header.setHeaderHeight(height);
    }
}
