/*
 * Collects recording settings through setters and turns the chosen resolution into a width and
 * height. The resolution starts at 480P; bitrate and frame rate start at 0 and the front-camera
 * flag at false until they are set.
 */
package com.zalnera.ppysdk;

/**
 * Recording settings handed to PPYStream.CreateStream.
 */
public class PPYStreamerConfig {
    private VIDEO_RESOLUTION_TYPE videoResolution = VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P;
    private int videoBitrate;
    private int frameRate;
    private boolean defaultFront;

    public static class VideoSize {
        public final int width;
        public final int height;

        VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public void setVideoResolution(VIDEO_RESOLUTION_TYPE videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setDefaultFront(boolean defaultFront) {
        this.defaultFront = defaultFront;
    }

    /**
     * The size of the recorded video for the chosen resolution.
     */
    public VideoSize getVideoTargetSize() {
        // Copies the enum's pair into a new VideoSize; for example, 720P gives width 720 and
        // height 1280, and a null resolution passed to the setter makes this throw
        // NullPointerException.
        return new VideoSize(videoResolution.width, videoResolution.height);
    }
}
