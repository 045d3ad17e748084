/*
 * Holds one download request. When run on a pool thread, it builds a GET request for the URL and
 * queues it with OkHttp; enqueue returns at once, and the callback handles the body and any retry.
 */
package com.gm88.v2.util;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 下载任务
 */
final class DownloadTask implements Runnable {
    final String url;
    final String fileName;
    final int retryCount;

    /**
     * @param url        下载链接
     * @param fileName   下载后文件名
     * @param retryCount 重试次数
     */
    DownloadTask(String url, String fileName, int retryCount) {
        this.url = url;
        this.fileName = fileName;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new DownloadCallback(this));
    }
}
