package com.zalnera.videoplayer;

/**
 * What the video view is asked to play: the address and the video id.
 */
public class PPTVPlayerItem {
    public String mRefer;
    public String mVid;
}
