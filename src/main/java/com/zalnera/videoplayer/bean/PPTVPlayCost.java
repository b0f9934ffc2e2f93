package com.zalnera.videoplayer.bean;

/**
 * Start-up costs of one play, in ms; playADType 0 no ad asked, 1 ad loaded, 2 ad failed.
 */
public class PPTVPlayCost {
    public long streamSdkCost;
    public long requestAdCost;
    public long p2pFristKeyCost;
    public long videoPlayCost;
    public long downloadFristAdCost;
    public int playADType;
}
