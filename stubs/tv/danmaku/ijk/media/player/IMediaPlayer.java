// Stand-in for the outside media player library: the player interface and its completion and error listeners.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    boolean isPlaying();

    String getDataSource();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
