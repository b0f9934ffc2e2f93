/*
 * Runs on the streamer's handler thread as the last step of Release. It drops pending messages and
 * runnables, signals the waiting Release call under the shared lock, and then quits the thread's
 * looper.
 */
package android.slkmedia.mediastreamer;

import android.os.Build;

class MediaStreamerReleaseTask implements Runnable
{
    final MediaStreamer streamer;

    MediaStreamerReleaseTask(MediaStreamer streamer)
    {
        this.streamer = streamer;
    }

    @Override
    public void run()
    {
        // 1. remove all the callbacks from the Handler, and the messages
        streamer.mediaStreamerCallbackHandler.removeCallbacksAndMessages(null);
        // 2. set flag
        streamer.mMediaStreamerLock.lock();
        streamer.isFinishAllCallbacksAndMessages = true;
        // signalAll wakes the thread blocked in Release at once instead of after its one-second
        // timeout.
        streamer.mMediaStreamerCondition.signalAll();
        streamer.mMediaStreamerLock.unlock();
        // 3. quit the thread
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely still handles messages already due, while quit on older APIs drops them
            // all.
            streamer.mHandlerThread.quitSafely();
        } else {
            streamer.mHandlerThread.quit();
        }
    }
}
