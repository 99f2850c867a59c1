// Stand-in for okserver 2's OkDownload (com.lzy.okserver), which no registry serves: makes download
// tasks, keeps the saved ones by tag (in memory) and runs them on a small pool, higher priority first.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The saved task with this tag, else a new one for the request. */
    public static DownloadTask request(String tag, Request<File, ?> request) {
        DownloadTask task = INSTANCE.taskMap.get(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public Executor getExecutor() {
        return executor;
    }
}
