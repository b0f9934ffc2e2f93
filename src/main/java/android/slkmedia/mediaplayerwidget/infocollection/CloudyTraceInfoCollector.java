/*
 * Records player state as JSON lines in a log file under a given directory. A line is written
 * every mDelayMs (5000 ms) while the timed loop runs, and single lines are written on some events.
 * onInfo drives it all. Flag 0x80 on info 301 binds a Handler to the calling thread's Looper,
 * keeps the player and creates a fresh file. Flag 0x01 then starts the timed loop, and flags 0x20
 * or 0x200 clear its queue. Other callbacks and info codes only update the shared field values,
 * and appendWriteInfoCollectionFieldsToFile copies them into each line.
 */
package android.slkmedia.mediaplayerwidget.infocollection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.slkmedia.mediaplayerwidget.VideoViewInterface;
import android.slkmedia.mediaplayerwidget.utils.FileUtils;
import android.slkmedia.mediaplayerwidget.utils.TimeUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudyTraceInfoCollector implements InfoCollectorInterface {
    /**
     * Message codes for the handler: START and DELAY each write a line and queue the next DELAY,
     * while INSTANT writes one line only.
     */
    private static final int INFO_COLLECTOR_EVENT_START = 1;
    private static final int INFO_COLLECTOR_EVENT_DELAY = 2;
    private static final int INFO_COLLECTOR_EVENT_INSTANT = 3;

    /**
     * 实时质量数据上报时间间隔
     */
    long mDelayMs = 5000;

    /**
     * Null before init or after a file error; every handler case and every sender tests it first,
     * so nulling it ends collection.
     */
    Handler infoCollectorHandler = null;
    /**
     * Current log file; it is replaced on rotation and set to null when it can't be recreated.
     */
    File infoCollectionFile = null;

    private String infoCollectionPath = null;

    /**
     * Rotation threshold in bytes (2048 * 1024 = 2,097,152 by default); the constructor replaces
     * it with the caller's value.
     */
    private long mMaxInfoCollectionFileSize = 2048 * 1024; // 2M
    private String mInfoCollectionDir = null;


    /**
    "mod": module name
    "bid": block id
    "pos": playback position
    "ps": player status
    "nt": network type
    "bufsz": buffer size
    "buftm": buffer duration*/

    // fields
    private String logTime_key = "logTime";
    private String module_key = "mod";
    private String blockId_key = "bid";
    private String position_key = "pos";
    private String playerStatus_key = "ps";
    private String netType_key = "nt";
    private String bufferedSize_key = "bufsz";
    private String bufferedTime_key = "buftm";

    // fields values, default values
    private String logTime_value = "";
    /**
     * Values copied into every line: position is read from the player at write time, status is set
     * by the callbacks, and buffered time and size come from info 503 and 504.
     */
    private String module_value = "player";
    private long blockId_value = -1;
    private long position_value = 0;
    private int playerStatus_value = 0;
    private int netType_value = -1;
    private long bufferedSize_value = 0;
    private long bufferedTime_value = 0;

    /**
     * Set when info 301 carries flag 0x80; until then appendWriteInfoCollectionFieldsToFile writes
     * nothing.
     */
    private VideoViewInterface mVideoViewInterface = null;


    public CloudyTraceInfoCollector(String infoCollectionDir,
                             long maxInfoCollectionFileSize){
        this.mInfoCollectionDir = infoCollectionDir;
        // Avoids a doubled or missing separator: "/data/logs" and "/data/logs/" both give
        // "/data/logs/player_" plus the current-second stamp and ".json". The file itself is only
        // created later, in onInfo.
        if (this.mInfoCollectionDir.substring(this.mInfoCollectionDir.length()-1).equals("/")){
            infoCollectionPath = mInfoCollectionDir + "player_" + TimeUtils.getStringNowSecond() +
                    ".json";
        }
        else {
            infoCollectionPath = mInfoCollectionDir + "/player_" + TimeUtils.getStringNowSecond() +
                    ".json";
        }

        mMaxInfoCollectionFileSize = maxInfoCollectionFileSize;
    }

    /**
     * Called only from the handler, after the caller checked that the file is set and still
     * exists.
     */
    final void appendWriteInfoCollectionFieldsToFile(){
        String realInfoCollectionPath = infoCollectionPath;
        // Size is checked before appending, so a file can grow one line past the cap before the
        // next call rotates to a new file named with the current second.
        if (FileUtils.getFileSize(infoCollectionFile) >= mMaxInfoCollectionFileSize){
            if (mInfoCollectionDir.substring(mInfoCollectionDir.length()-1).equals("/")){
                realInfoCollectionPath = mInfoCollectionDir + "player_" + TimeUtils.getStringNowSecond() +
                        ".json";
                infoCollectionPath = realInfoCollectionPath;
            }
            else {
                realInfoCollectionPath = mInfoCollectionDir + "/player_" + TimeUtils.getStringNowSecond() +
                        ".json";
                infoCollectionPath = realInfoCollectionPath;
            }

            infoCollectionFile = new File(realInfoCollectionPath);
            if(infoCollectionFile.exists()) {
                // Any file already at the new name is removed so the rotated log starts empty; if
                // removal fails, nulling the handler makes the running handler case skip its
                // reschedule and the loop stops.
                if (!infoCollectionFile.delete()) {
                    infoCollectionFile = null;

                    infoCollectorHandler = null;
                    return;
                }
            }

            boolean infoFileRet = false;
            try {
                infoFileRet = infoCollectionFile.createNewFile();
            }catch (IOException e){
            }
            // createNewFile returns false or throws when the file can't be made; both cases end
            // collection the same way as a failed delete.
            if (!infoFileRet){
                infoCollectionFile = null;
                infoCollectorHandler = null;
                return;
            }
        }

        // Without a bound player no line is written, but the calling handler case still
        // reschedules.
        if (mVideoViewInterface != null){
            position_value = mVideoViewInterface.getCurrentPosition();
            String infoCollectionFieldsStr = infoCollectionFieldsToJsonString();
            // A failed JSON build drops only this line; the loop goes on.
            if(null == infoCollectionFieldsStr){
                return;
            }

            // CRLF separates records, so the file holds one JSON object per line.
            infoCollectionFieldsStr = infoCollectionFieldsStr + "\r\n";

            FileUtils.appendWriteStringToFile(realInfoCollectionPath, infoCollectionFieldsStr);
        }
        return;
    }

    /**
     * Builds one record from the current field values plus a millisecond timestamp; returns null
     * if any put throws JSONException.
     */
    private String infoCollectionFieldsToJsonString(){
        JSONObject jobj = new JSONObject();

        try {
            jobj.put(logTime_key, TimeUtils.getStringNowMilliSecond());
            jobj.put(module_key, module_value);
            jobj.put(blockId_key, blockId_value);
            jobj.put(position_key, position_value);
            jobj.put(playerStatus_key, playerStatus_value);
            jobj.put(netType_key, netType_value);
            jobj.put(bufferedSize_key, bufferedSize_value);
            jobj.put(bufferedTime_key, bufferedTime_value);
        }catch (JSONException e){
            return null;
        }
        return jobj.toString();
    }

    @Override
    public void OnSeekComplete(VideoViewInterface iMediaPlayer) {
        // A null player leaves the status unchanged; nothing is written here, so the next timed or
        // instant line carries the 2 or 3.
        if (null != iMediaPlayer)
        {
            if (iMediaPlayer.isPlaying())
                playerStatus_value = 2;
            else
                playerStatus_value = 3;
        }
    }

    /**
     * Ignored: no record field depends on it.
     */
    @Override
    public void onBufferingUpdate(VideoViewInterface iMediaPlayer, int percent) {

    }

    @Override
    public void onCompletion(VideoViewInterface iMediaPlayer) {

    }

    @Override
    public void onError(VideoViewInterface iMediaPlayer, int what, int extra) {

    }


    @Override
    public void onInfo(VideoViewInterface iMediaPlayer, int what, int extra) {
        // Info 301 carries bit flags in extra; the checks run in order, so when several are set
        // the last match decides the status, e.g. extra 0x05 sets 1 via 0x01 and then 2 via 0x04.
        if (what == 301) {
            if ((extra & 0x80) > 0) {
                // The handler is tied to the thread delivering this event, so all later writes run
                // on that thread; with no Looper there, no new handler is made.
                Looper initializeLooper = Looper.myLooper();
                if (initializeLooper != null) {
                    mVideoViewInterface = iMediaPlayer;
                    infoCollectorHandler = new Handler(initializeLooper) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what){
                                case INFO_COLLECTOR_EVENT_START:{
                                    if (null != infoCollectorHandler && null != infoCollectionFile && infoCollectionFile.exists()) {
                                        appendWriteInfoCollectionFieldsToFile();
                                        // writing may have stopped collection
                                        if (null != infoCollectorHandler)
                                            infoCollectorHandler.sendEmptyMessageDelayed(INFO_COLLECTOR_EVENT_DELAY, mDelayMs);
                                    }
                                }
                                break;
                                case INFO_COLLECTOR_EVENT_DELAY:{
                                    if (null != infoCollectorHandler && null != infoCollectionFile && infoCollectionFile.exists()) {
                                        appendWriteInfoCollectionFieldsToFile();
                                        if (null != infoCollectorHandler)
                                            infoCollectorHandler.sendEmptyMessageDelayed(INFO_COLLECTOR_EVENT_DELAY, mDelayMs);
                                    }
                                }
                                break;
                                case INFO_COLLECTOR_EVENT_INSTANT:{
                                    if (null != infoCollectorHandler && null != infoCollectionFile && infoCollectionFile.exists()) {
                                        appendWriteInfoCollectionFieldsToFile();
                                    }
                                }
                                break;
                            }
                        }
                    };
                }

                // If there is still no handler, the whole call returns and the other flags in this
                // extra are not applied.
                if (null == infoCollectorHandler)
                    return;

                if (null != infoCollectorHandler) {
                    // Each init starts the log at the constructor's or last rotated path, deleting
                    // any file already there; a failed delete or create turns collection off as in
                    // rotation.
                    infoCollectionFile = new File(infoCollectionPath);
                    if (infoCollectionFile.exists()) {
                        if (!infoCollectionFile.delete()) {
                            infoCollectionFile = null;

                            infoCollectorHandler = null;
                            return;
                        }
                    }
                    boolean infoFileRet = false;
                    try {
                        infoFileRet = infoCollectionFile.createNewFile();
                    }catch (IOException e){
                    }
                    if (!infoFileRet){
                        infoCollectionFile = null;
                        infoCollectorHandler = null;
                        return;
                    }
                }

                playerStatus_value = 0;
            }

            if ((extra & 0x01) > 0) {
                playerStatus_value = 1;

                // 0x01 starts the timed loop with an immediate line; the file checks keep it from
                // starting after a file error.
                if (null != infoCollectorHandler && null != infoCollectionFile && infoCollectionFile.exists()) {
                    infoCollectorHandler.sendEmptyMessage(INFO_COLLECTOR_EVENT_START);
                }
            }

            if ((extra & 0x02) > 0)
                playerStatus_value = 3;


            if ((extra & 0x04) > 0)
                playerStatus_value = 2;


            if ((extra & 0x10) > 0)
                playerStatus_value = 3;


            if ((extra & 0x1000) > 0)
                playerStatus_value = 1;


            // Either flag resets status to 0 and drops every queued message of this handler, which
            // stops the timed loop until a later 0x01 sends START again; the handler itself is
            // kept.
            if ((extra & 0x20) > 0 || (extra & 0x200) > 0){
                playerStatus_value = 0;

                if (null != infoCollectorHandler)
                    infoCollectorHandler.removeCallbacksAndMessages(null);
            }


            if ((extra & 0x100) > 0)
                playerStatus_value = 3;

        }

        if (what == 401){
            // Info 401 only turns status 2 into 4 and logs that at once; in any other status it
            // does nothing.
            if (playerStatus_value == 2){
                playerStatus_value = 4;

                if (null != infoCollectorHandler && null != infoCollectionFile && infoCollectionFile.exists()) {
                    infoCollectorHandler.sendEmptyMessage(INFO_COLLECTOR_EVENT_INSTANT);
                }
            }
        }


        if (what == 402){

            // Info 402 recomputes status from isPlaying as OnSeekComplete does, then logs a line
            // at once even when the player is null.
            if (null != iMediaPlayer){
                if (iMediaPlayer.isPlaying()){
                    playerStatus_value = 2;
                }
                else {
                    playerStatus_value = 3;
                }
            }

            if (null != infoCollectorHandler && null != infoCollectionFile && infoCollectionFile.exists()) {
                infoCollectorHandler.sendEmptyMessage(INFO_COLLECTOR_EVENT_INSTANT);
            }


        }

        // The raw extra value is stored, widened from int to long.
        if (what == 503){
            bufferedTime_value = extra;
        }

        // Info 504 stores extra as the buffered size, widened the same way as 503.
        if (what == 504){
            bufferedSize_value = extra;
        }
    }

    /**
     * Ignored: the file is created on info 301 with flag 0x80, not here.
     */
    @Override
    public void onPrepared(VideoViewInterface iMediaPlayer) {

    }

    @Override
    public void onVideoSizeChanged(VideoViewInterface iMediaPlayer, int width, int height) {

    }
}
