/*
 * Process-wide holder for an IVideoManager delegate set by init. Each getter forwards to the
 * delegate and falls back to an empty string, false or a no-op while none is set.
 */
package com.mivaro.mobile.components.media.ppvideo;

public class PPVideoManager {

    private IVideoManager mVideoManager;

    private PPVideoManager() {
    }

    private static volatile PPVideoManager ppVideoManager;

    /**
     * Double-checked locking, where the volatile field makes the constructed instance visible to
     * other threads.
     */
    public static PPVideoManager getInstance() {
        if (ppVideoManager == null) {
            synchronized (PPVideoManager.class) {
                if (ppVideoManager == null) {
                    ppVideoManager = new PPVideoManager();
                }
            }
        }
        return ppVideoManager;
    }

    public void init(IVideoManager videoManager) {
        this.mVideoManager = videoManager;
    }

    public String getAccount() {
        return mVideoManager == null ? "" : mVideoManager.getAccount();
    }

    public String getUserName() {
        return mVideoManager == null ? "" : mVideoManager.getUserName();
    }

    public boolean enableDnsAsync() {
        return mVideoManager == null ? false : mVideoManager.enableDnsAsync();
    }

    public void hideLiveFloatWindow() {
        if (mVideoManager != null) {
            mVideoManager.hideLiveFloatWindow();
        }
    }

    /**
     * Builds "%s&islooping=%s&asyncDNSResolver=%s" and fills the first slot with an empty string;
     * e.g. loop true with async DNS off gives "&islooping=1&asyncDNSResolver=0", and loop false
     * formats the integer 0 as "0".
     */
    public String getPlayParam(boolean loop) {
        StringBuilder sb = new StringBuilder();
        sb.append("%s");
        sb.append("&");
        sb.append("islooping" + "=%s");
        sb.append("&");
        sb.append("asyncDNSResolver" + "=%s");
        return  String.format(sb.toString(), "", loop ? "1" : 0, enableDnsAsync() ? "1" : "0");
    }

}
