/*
 * Receives the clamped percentages and the finish notice that ProgressManager broadcasts.
 */
package com.cydavo.cacagoo.progress;

public interface ProgressListener {

    void onProgress(int percent);

    void onFinish();
}
