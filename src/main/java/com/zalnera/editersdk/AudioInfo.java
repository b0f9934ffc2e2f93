package com.zalnera.editersdk;

import java.io.Serializable;

/**
 * A background music file; start_pos and end_pos are in seconds.
 */
public class AudioInfo implements Serializable {
    private String audio_path;
    private long start_pos;
    private long end_pos;

    public String getAudio_path() {
        return audio_path;
    }

    public long getStart_pos() {
        return start_pos;
    }

    public long getEnd_pos() {
        return end_pos;
    }
}
