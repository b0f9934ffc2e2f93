/*
 * Delivers player events as empty methods, so a listener overrides only the events it needs. The
 * class is abstract but declares no abstract method, so it has to be subclassed, even anonymously,
 * before it can be passed to PPTVView.setOnPlayerStatusListener. Adding a method here with an
 * empty body leaves existing subclasses compiling; making one abstract would break every one of
 * them.
 */
package com.zalnera.videoplayer;

import java.util.Map;

/**
 * Player events; every method does nothing unless overridden.
 */
public abstract class BasePlayerStatusListener {
    public void changFtEnd(int isSuccess) {
    }

    public void changFtStart(int ft) {
    }

    public void onAdClick(String url, int type) {
    }

    public void onAdCountDown(int seconds) {
    }

    public void onAdError(int what, int extra) {
    }

    public void onAdFinished() {
    }

    public void onAdHasLink(boolean hasLink) {
    }

    public void onAdLoading() {
    }

    public void onAdSizeChanged(int width, int height) {
    }

    public void onAdStarted() {
    }

    public void onAdWebViewVisibleChanged(int visibility) {
    }

    public void onBufferEnd() {
    }

    public void onBufferStart() {
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onCompletion() {
    }

    /**
     * what is the error kind, extra and detail its codes.
     */
    public void onError(int what, int extra, int detail) {
    }

    public void onGetFirstKeyFrame(int time) {
    }

    public void onLoading(boolean show) {
    }

    public void onPauseAdFinished() {
    }

    public void onPauseAdView() {
    }

    public void onPaused() {
    }

    public void onPlayInfoErrorCode(String code, String message) {
    }

    public void onPrepared() {
    }

    public void onProgressUpdate(int progress, int secondaryProgress) {
    }

    public void onResolutionChanged(int resolution) {
    }

    public void onSeekComplete(int intoPos, int intoTime) {
    }

    public void onSeekStartFromUser() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onStarted() {
    }

    /**
     * A statistics report: its fields, the extra parameters and the report kind.
     */
    public void onStatisticInfo(Map<String, String> info, Map<String, String> extra, int what) {
    }

    public void onStatus(int status) {
    }

    /**
     * The name is spelled onStoped, and an override spelled onStopped would only add an unrelated
     * method.
     */
    public void onStoped() {
    }

    public void onSubmitPeerLog(String log) {
    }

    public void onVideoLoop() {
    }
}
