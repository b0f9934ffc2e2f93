package android.slkmedia.mediaplayerwidget;

/**
 * The player as the info collectors see it.
 */
public interface VideoViewInterface {
    int getCurrentPosition();

    boolean isPlaying();
}
