/*
 * Animates a StickyLayout header's height from a background thread, posting one height per frame
 * at 10 ms intervals and, if asked, recording the target as the original height.
 */
package com.cydavo.cacagoo.ui;

class HeaderAnimThread extends Thread
{
    final int frameCount;
    final int targetHeight;
    final float heightStep;
    final boolean restoreOriginal;
    final int startHeight;
    final StickyLayout header;

    HeaderAnimThread(StickyLayout header, String name, int frameCount, int targetHeight,
            int startHeight, float heightStep, boolean restoreOriginal)
    {
        super(name);
        this.header = header;
        this.frameCount = frameCount;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
        this.heightStep = heightStep;
        this.restoreOriginal = restoreOriginal;
    }

    @Override
    public void run()
    {
        for (int step = 0; step < frameCount; ++step)
        {
            // The last frame uses targetHeight exactly, so truncation never leaves the header
            // short. Example: start 100, step 25, 5 frames, target 200 posts 100, 125, 150, 175,
            // 200.
            int height = (step == frameCount - 1) ? targetHeight : (int) (startHeight + step
                    * heightStep);
            header.post(new HeaderHeightRunnable(this, height));
            try
            {
                sleep(10);
            }
            catch (InterruptedException e)
            {
                // An interrupt only skips the rest of that sleep; the loop goes on posting frames.
                e.printStackTrace();
            }
        }
        if (restoreOriginal)
        {
            // Called directly on this thread after the last post, possibly before queued heights
            // have been applied.
            header.setOriginalHeaderHeight(targetHeight);
        }
    }
}
