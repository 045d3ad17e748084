/*
 * Compresses a video with FFmpeg and emits the path of the result. It reads the source's media
 * info, then adds options that cap the frame rate at 30, the width at 720 and the video bit rate
 * at 1000 kbps, but only where the source exceeds them. The output goes to a new file path. Work
 * starts only when the returned Observable is subscribed; progress is shown on an optional
 * ProgressDialog, and each step is written to FileLogger.
 */
package com.gm88.v2.util;

import android.app.ProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

/**
 * 压缩视频
 *
 */
public class VideoCompressor {
    private static VideoCompressor instance;

    private VideoCompressor() {
    }

    /**
     * Lazily created singleton; the class holds no other state.
     */
    public static VideoCompressor getInstance() {
        if (instance == null) {
            synchronized (VideoCompressor.class) {
                if (instance == null) {
                    instance = new VideoCompressor();
                }
            }
        }
        return instance;
    }

    /**
     * Each subscription runs a fresh probe and FFmpeg command. One output path is emitted when
     * FFmpeg finishes, and failures arrive as an error with a generic message.
     */
    public Observable<String> compressVideo(final String path, final ProgressDialog progressDialog) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> e) throws Exception {
                String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(path);
                FileLogger.log("FFmpegManager", "video info " + mediaInfo);

                // The media info is split into pairs on ";" and "=". A part with no value maps to
                // an empty string, and a later duplicate key overwrites the earlier one.
                String[] split = mediaInfo.split(";");
                HashMap<String, String> map = new HashMap<>();
                for (int i = 0; i < split.length; i++) {
                    String[] arr = split[i].split("=");
                    map.put(arr[0], arr.length > 1 ? arr[1] : "");
                }

                FileLogger.log("FFmpegManager", "video info width=" + map.get("videostream_codecpar_width"));
                FileLogger.log("FFmpegManager", "video info height=" + map.get("videostream_codecpar_height"));
                FileLogger.log("FFmpegManager", "video info fps=" + map.get("videostream_avg_frame_rate"));
                FileLogger.log("FFmpegManager", "video info bit_rate=" + map.get("videostream_codecpar_bit_rate"));

                RxFFmpegCommandList cmd = new RxFFmpegCommandList();
                cmd.append("-i");
                cmd.append(path);

                // 帧率大于30，降低到30
                String fps = map.containsKey("videostream_avg_frame_rate") ? map.get("videostream_avg_frame_rate").replace(" fps", "") : "";
                // The " fps" suffix is stripped before parsing, so "60 fps" becomes 60 and adds -r
                // 30; a rate of 30 or less adds nothing.
                if (NumberUtils.parseIntSafe(fps) > 30) {
                    cmd.append("-r");
                    cmd.append("30");
                }

                // 宽度大于720，缩小到720
                int width = NumberUtils.parseIntSafe(map.get("videostream_codecpar_width"));
                int height = NumberUtils.parseIntSafe(map.get("videostream_codecpar_height"));
                // Only sources wider than 720 are scaled, keeping the aspect ratio. A 1920x1080
                // source gives 1080 / 1920 * 720 = 405, which goes through roundUpToEven for the
                // height; the 1.0 factor keeps the ratio from truncating to 0 first.
                if (width > 720) {
                    cmd.append("-vf");
                    cmd.append("scale=" + "720:" + NumberUtils.roundUpToEven((int) (1.0 * height / width * 720)));
                }

                // 码率大于1000kbps，降低到1000kbps
                String bitRate = map.containsKey("videostream_codecpar_bit_rate") ? map.get("videostream_codecpar_bit_rate").replace(" kbps", "") : "";
                // The " kbps" suffix is stripped, so "2500 kbps" exceeds 1000 and sets -b:v 1000k.
                if (NumberUtils.parseIntSafe(bitRate) > 1000) {
                    cmd.append("-b:v");
                    cmd.append("1000k");
                }

                final String outputPath = FileUtils.newVideoFilePath();
                // The output path goes last, after all options, where FFmpeg expects the output
                // file.
                cmd.append(outputPath);

                RxFFmpegInvoke.getInstance().runCommandRxJava(cmd.build(true))
                        .subscribe(new RxFFmpegSubscriber() {
                            @Override
                            public void onFinish() {
                                FileLogger.log("FFmpegManager", "video info 压缩完成");
                                String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(outputPath);
                                FileLogger.log("FFmpegManager", "video info " + mediaInfo);
                                FileLogger.log("FFmpegManager", "video info fileSize" + FileUtils.getFileSize(path));
                                FileLogger.log("FFmpegManager", "video info fileSize" + FileUtils.getFileSize(outputPath));
                                // The 1.0 factor forces floating division, so a 5,000,000-byte
                                // source shrunk to 2,000,000 bytes logs 0.4.
                                FileLogger.log("FFmpegManager", "video info 压缩率" + FileUtils.getFileSize(outputPath) / (1.0 * FileUtils.getFileSize(path)));
                                e.onNext(outputPath);
                            }

                            @Override
                            public void onCancel() {
                                // Cancellation is only logged.
                                FileLogger.log("FFmpegManager", "video info 压缩取消");
                            }

                            @Override
                            public void onProgress(int progress, long progressTime) {
                                FileLogger.log("FFmpegManager", "video info 压缩中 " + progress + "," + progressTime);
                                // The dialog is updated only while it is showing and once progress
                                // is above 0.
                                if (progressDialog != null && progressDialog.isShowing() && progress > 0) {
                                    progressDialog.setMessage("视频压缩中 " + progress + "%");
                                }
                            }

                            @Override
                            public void onError(String message) {
                                FileLogger.log("FFmpegManager", "video info 压缩出错 " + message);
                                // The FFmpeg message goes only to the log; subscribers receive a
                                // Throwable with a generic message.
                                e.onError(new Throwable("视频压缩出错"));
                            }
                        });
            }
        });
    }
}
