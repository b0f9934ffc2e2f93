/*
 * Serializable carrier for the video segments, optional audio track and audio volume that the
 * review screen reads from an Intent extra; only the segment list can be read back, through
 * getSegmentInfos.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.edit;

import com.zalnera.editersdk.AudioInfo;
import com.zalnera.editersdk.VideoSegmentInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 编辑参数
 */
public class EditParams implements Serializable{
    private ArrayList<VideoSegmentInfo> segmentInfos; // 视频分段列表
    private AudioInfo audioInfo; // 音频信息
    private int audioVolume = 50; // 音量
    /**
     * Defaults to no segments, no audio and a volume of 50, the same value the field initialiser
     * sets.
     */
    public EditParams() {
        this(null, null, 50);
    }
    public EditParams(ArrayList<VideoSegmentInfo> segmentInfos) {
        this(segmentInfos, null, 50);
    }
    /**
     * Values are stored as given, with no null or range checks, so a null list reaches
     * getSegmentInfos unchanged.
     */
    public EditParams(ArrayList<VideoSegmentInfo> segmentInfos, AudioInfo audioInfo, int audioVolume) {
        super();
        this.segmentInfos = segmentInfos;
        this.audioInfo = audioInfo;
        this.audioVolume = audioVolume;
    }
    public ArrayList<VideoSegmentInfo> getSegmentInfos() {
        return segmentInfos;
    }

}
