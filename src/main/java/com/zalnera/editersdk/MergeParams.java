package com.zalnera.editersdk;

import java.util.ArrayList;

/**
 * What MediaProcess.mergeVideo joins: the segments in order, with optional filters, subtitles,
 * background music and dubs, and the output size and bit rate.
 */
public class MergeParams {
    public ArrayList<VideoSegmentInfo> videos;
    public String filterFilesPath;
    public ArrayList<SubtitleInfo> subtitleInfos;
    public ArrayList<DubInfo> dubInfos;
    private AudioInfo backgroundMusic;
    private int backgroundMusicVolume = 50;
    private int videoWidth;
    private int videoHeight;
    private int videoBps;

    public void setVideoParams(int videoWidth, int videoHeight, int videoBps) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBps = videoBps;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBps() {
        return videoBps;
    }

    public AudioInfo getBackgroundMusic() {
        return backgroundMusic;
    }

    public int getBackgroundMusicVolume() {
        return backgroundMusicVolume;
    }
}
