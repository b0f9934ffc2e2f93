/*
 * Holds one video's playback state (path, title, progress in milliseconds, playing, muted,
 * completed) as a Parcelable with no setters. writeToParcel flattens it into a Parcel, and CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.mivaro.mobile.components.media.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频的播放信息：地址、标题、进度（毫秒）、是否在播、是否静音、是否已播完；
 * 在播放器之间（如小窗与全屏播放页）传递播放状态
 */
public class VideoInfo implements Parcelable {

    private String videoPath;
    private String videoTitle;
    private int playProgress;
    private boolean playing;
    private boolean mute;
    private boolean completed;

    /**
     * Starts a fresh video with an empty title, progress 0 and every flag false.
     */
    public VideoInfo(String videoPath) {
        this(videoPath, "", 0, false, false, false);
    }

    public VideoInfo(String videoPath, String videoTitle, int playProgress, boolean playing, boolean mute,
                     boolean completed) {
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.playProgress = playProgress;
        this.playing = playing;
        this.mute = mute;
        this.completed = completed;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both together, or values land in the wrong fields.
     */
    protected VideoInfo(Parcel in) {
        videoPath = in.readString();
        videoTitle = in.readString();
        playProgress = in.readInt();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        playing = in.readByte() != 0;
        mute = in.readByte() != 0;
        completed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(videoTitle);
        dest.writeInt(playProgress);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isCompleted() {
        return completed;
    }
}
