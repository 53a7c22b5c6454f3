package com.tencent.open.a;

import java.io.File;

/**
 * Stand-in for the Tencent SDK's log file settings (folder, levels, block sizes, file name and
 * how long files are kept).
 */
public class b_2 {
    final File folder;
    final String name;

    public b_2(File folder, int level, int blockCount, int blockSize, String name, long interval, int priority, String suffix, long keep) {
        this.folder = folder;
        this.name = name;
    }
}
