/*
 * Receives the asynchronous HTTP result for one image download and writes the body into the app's
 * internal "files" directory. The body streams into a "<name>_temp" file, which is renamed to the
 * final name only after the whole body is written, so the existence check that starts downloads
 * never sees a partial image. Each failure path (a failed call, an unsuccessful status, or a
 * failed copy) schedules a retry with the task's count plus one; the retry scheduler decides when
 * to stop.
 */
package com.gm88.v2.util;

import com.gm88.game.SampleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {

    /**
     * The task whose url, file name and retry count this callback reports on.
     */
    final DownloadTask task;
    DownloadCallback(DownloadTask task){
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        //下载失败，进行重试
        ImageUtils.retryDownload(task.fileName, task.url, task.retryCount + 1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            File dirFile = new File(SampleApplication.getApplicationContent().getFilesDir() + "/files");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File tempfile = new File(SampleApplication.getApplicationContent().getFilesDir() + "/files", task.fileName + "_temp");
            if (tempfile.exists()) {
                tempfile.delete();
            }
            InputStream inputStream = response.body().byteStream();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(tempfile);
                // Copies in 102400-byte chunks; each write uses only the length read, since the
                // last read usually fills just part of the buffer.
                byte[] buffer = new byte[1024 * 100];
                int length = -1;
                while (-1 != (length = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
                // A failure in read or write closes the streams, removes the temp file and
                // schedules a retry.
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                FileUtils.closeQuietly(outputStream);
                FileUtils.closeQuietly(inputStream);
                tempfile.delete();
                ImageUtils.retryDownload(task.fileName, task.url, task.retryCount + 1);
                return;
            }
            tempfile.renameTo(new File(SampleApplication.getApplicationContent().getFilesDir() + "/files", task.fileName));
        } else {
            //下载失败，进行重试
            ImageUtils.retryDownload(task.fileName, task.url, task.retryCount + 1);
        }
    }
}
