package com.zalnera.videoplayer.bean;

/**
 * Where the player is: block id and server time (live), buffer time and size, play status,
 * position (ms), the live stream's name and the play id.
 */
public class PPTVMediaInfo {
    public long bid;
    public long currentServerTime;
    public int buftm;
    public int bufsz;
    public int ps;
    public long pos;
    public String rid;
    public String vvid;
}
