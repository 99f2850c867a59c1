// Stand-in for OkGo 3's Progress (com.lzy.okgo.model): the state of one okserver download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress {
    public String tag;
    public String folder;
    public String fileName;
    public String filePath;
    public int priority;
    public Serializable extra1;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public Throwable exception;
}
