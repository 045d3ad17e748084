// Stand-in for RxFFmpeg (not served): collects the arguments of one ffmpeg command line.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {

    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList() {
        args.add("ffmpeg");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    /**
     * @param overwrite adds "-y", so an existing output file is replaced without a prompt
     */
    public String[] build(boolean overwrite) {
        List<String> command = new ArrayList<>(args);
        if (overwrite) {
            command.add(1, "-y");
        }
        return command.toArray(new String[0]);
    }
}
