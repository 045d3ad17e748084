// Stand-in for RxFFmpeg (not served): reads media info through MediaMetadataRetriever and runs commands with an ffmpeg binary on the PATH, if the system has one.
package io.microshow.rxffmpeg;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static volatile RxFFmpegInvoke instance;

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /**
     * "key=value" pairs joined by ";" for the video stream; an empty string when the file can't be read.
     */
    public String getMediaInfo(String path) {
        // RxFFmpeg probes the file with its own ffmpeg. This reads platform metadata tags instead,
        // so any value the file lacks comes out as 0 rather than being left out.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            long height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long bitRate = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1000;
            long fps = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE));
            long duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (fps == 0 && duration > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                fps = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)) * 1000 / duration;
            }
            return "videostream_codecpar_width=" + width
                    + ";videostream_codecpar_height=" + height
                    + ";videostream_avg_frame_rate=" + fps + " fps"
                    + ";videostream_codecpar_bit_rate=" + bitRate + " kbps";
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs the command on an io thread and reports on the main thread; fails when no ffmpeg binary can be started.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                final Process process;
                try {
                    // Runs an external ffmpeg process found on the PATH, while RxFFmpeg runs
                    // ffmpeg from the native library it ships inside the app process. With no such
                    // binary, the Flowable fails at once and emits no progress.
                    process = new ProcessBuilder(Arrays.asList(command)).redirectErrorStream(true).start();
                } catch (IOException e) {
                    emitter.onError(new IOException("ffmpeg is not available here: " + e.getMessage(), e));
                    return;
                }
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        process.destroy();
                    }
                });
                long totalMs = 0;
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher duration = DURATION.matcher(line);
                    if (totalMs == 0 && duration.find()) {
                        totalMs = toMillis(duration);
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find()) {
                        long doneMs = toMillis(time);
                        int progress = totalMs > 0 ? (int) Math.min(100, doneMs * 100 / totalMs) : 0;
                        emitter.onNext(new RxFFmpegProgress(progress, doneMs));
                    }
                }
                int exit = process.waitFor();
                if (exit == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new IOException("ffmpeg exited with code " + exit));
                }
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static long toMillis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Double.parseDouble(m.group(3))) * 1000);
    }

    private static long parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
