package com.mivaro.service.ebuy.utils;

/**
 * Turns recorded PCM audio into MP3 with the native encoder library "mp3lame".
 */
public class Mp3RecorderJni {

    static {
        System.loadLibrary("mp3lame");
    }

    /**
     * Encodes the PCM file at pcmPath into an MP3 file at mp3Path.
     */
    public static native void pcmToMp3(String pcmPath, String mp3Path);

    /**
     * Frees the encoder.
     */
    public static native void close();
}
