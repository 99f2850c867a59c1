// Stand-in for okserver 2's DownloadTask (com.lzy.okserver.download): downloads the request's body
// into folder/fileName with OkHttp, reporting start, progress (per whole percent), finish or error.
// Default folder, as in the library: <external storage>/download.
package com.lzy.okserver.download;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3, REMOVE = 4;
    public final Progress progress = new Progress();
    private final Request<File, ?> request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private Call call;
    private boolean running;
    private int generation;

    public DownloadTask(String tag, Request<File, ?> request) {
        this.request = request;
        progress.tag = tag;
        progress.folder = new File(Environment.getExternalStorageDirectory(), "download").getPath();
        HttpUrl url = HttpUrl.parse(request.getUrl());
        String last = url != null ? url.pathSegments().get(url.pathSegments().size() - 1) : "";
        // The name comes only from the last segment of the URL path. When no fileName was set,
        // okserver 2 takes the name from the response instead: its Content-Disposition header, and
        // failing that the URL.
        progress.fileName = last.isEmpty() ? "download" : last;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Keeps the task under its tag, so OkDownload.request finds it again until remove(). */
    public DownloadTask save() {
        // This stub keeps the task only in memory, whereas okserver 2's save also writes the
        // task's Progress to its database, so saved tasks outlive the process.
        OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Every start here downloads from byte zero and overwrites the file, whereas okserver 2
     * resumes a partial file by sending a Range header from the current size.
     */
    public synchronized void start() {
        if (running) return;
        running = true;
        OkDownload.getInstance().getExecutor().execute(new Runner(++generation, progress.priority));
    }

    /** Drops the current download and its partial file, then starts again from zero. */
    public void restart() {
        synchronized (this) {
            stop();
            new File(progress.folder, progress.fileName).delete();
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.exception = null;
        }
        start();
    }

    /** Stops the download and forgets the task; a downloaded file stays where it is. */
    public void remove() {
        // This stub has no way to delete the downloaded file on removal, whereas okserver 2 also
        // offers remove(true), which deletes it.
        synchronized (this) {
            stop();
            OkDownload.getInstance().getTaskMap().remove(progress.tag, this);
        }
        dispatch(generation, REMOVE, null);
    }

    private void stop() {
        generation++;
        running = false;
        if (call != null) call.cancel();
        call = null;
    }

    private synchronized boolean isCurrent(int gen) {
        return gen == generation;
    }

    private synchronized boolean end(int gen) {
        if (gen != generation) return false;
        running = false;
        call = null;
        return true;
    }

    private void dispatch(final int gen, final int what, final File file) {
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(gen)) return;
                for (DownloadListener l : listeners) {
                    switch (what) {
                        case START: l.onStart(progress); break;
                        case PROGRESS: l.onProgress(progress); break;
                        case ERROR: l.onError(progress); break;
                        case FINISH: l.onFinish(file, progress); break;
                        default: l.onRemove(progress); break;
                    }
                }
            }
        });
    }

    private class Runner implements Runnable, Comparable<Runner> {
        private final int gen;
        private final int priority;

        Runner(int gen, int priority) {
            this.gen = gen;
            this.priority = priority;
        }

        @Override
        public int compareTo(Runner other) {
            return Integer.compare(other.priority, priority);
        }

        @Override
        public void run() {
            File file = new File(progress.folder, progress.fileName);
            file.getParentFile().mkdirs();
            progress.filePath = file.getPath();
            dispatch(gen, START, null);
            okhttp3.Response response = null;
            try {
                Call c = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest());
                synchronized (DownloadTask.this) {
                    if (!isCurrent(gen)) return;
                    call = c;
                }
                response = c.execute();
                if (!response.isSuccessful()) throw new HttpException(response);
                ResponseBody body = response.body();
                progress.totalSize = body.contentLength();
                progress.currentSize = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        progress.currentSize += n;
                        if (progress.totalSize > 0) {
                            progress.fraction = (float) progress.currentSize / progress.totalSize;
                            int percent = (int) (progress.fraction * 100);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                dispatch(gen, PROGRESS, null);
                            }
                        }
                    }
                }
                progress.fraction = 1f;
                if (end(gen)) {
                    dispatch(gen, PROGRESS, null);
                    dispatch(gen, FINISH, file);
                }
            } catch (Exception e) {
                progress.exception = e;
                if (end(gen)) dispatch(gen, ERROR, null);
            } finally {
                if (response != null) response.close();
            }
        }
    }
}
