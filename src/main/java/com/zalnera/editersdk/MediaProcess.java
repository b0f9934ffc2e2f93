/*
 * Sets up cache directories under a parent path and wraps a media library's merger, media-info and
 * cover-image calls for callers on the main thread. mergeVideo turns MergeParams into input
 * materials and timed effects, then runs them in a background task. That task starts the merger
 * and polls a flag every 100 ms until a listener callback clears it, then hands the output path,
 * or an empty string, to the callback. get_video_thumbs answers from a thumbnail directory when it
 * already holds the requested count, and otherwise runs a task that gathers thumbnail paths as
 * they arrive. The cache paths are static and set by the constructor, so an instance must exist
 * before any task builds output paths.
 */
package com.zalnera.editersdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.slkmedia.mediaprocesser.MediaEffect;
import android.slkmedia.mediaprocesser.MediaInfo;
import android.slkmedia.mediaprocesser.MediaMaterial;
import android.slkmedia.mediaprocesser.MediaMerger;
import android.slkmedia.mediaprocesser.MediaProcesserListener;
import android.slkmedia.mediaprocesser.MediaProcesserUtils;
import android.slkmedia.mediaprocesser.MediaProduct;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaProcess {

    private static final String TAG="MediaProcess";
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /**
     * Only the application context is kept, weakly; mergeVideo starts its task only while this
     * still resolves.
     */
    private WeakReference<Context> appContext;
    private String mParentPath;
    /**
     * These static paths are shared by every instance and overwritten by each constructor, so the
     * most recently built MediaProcess decides where all caches go.
     */
    public static String mImageCachePath;
    public static String mVideoCachePath;
    public static String mAudioCachePath;


    public MediaProcess(Context context,String parentPath) {
        mParentPath=parentPath;
        appContext = new WeakReference<Context>(context.getApplicationContext());
        init_cache_dir(context);
    }

    private void init_cache_dir(Context context) {

        // With no parent path given, the root is the external storage directory when it is
        // mounted, and otherwise the parent of the app's private files directory.
        if(mParentPath==null||mParentPath.isEmpty()) {

            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals(android.os.Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                mParentPath = Environment.getExternalStorageDirectory().getPath();
            } else {
                mParentPath = context.getFilesDir().getParent();
            }
        }


        // Each directory is created only if missing, and mkdirs also creates any missing parents
        // along the way.
        File dir = new File(mParentPath);
        if(!dir.exists()){
            dir.mkdirs();
        }

        String strLogPath = dir.getAbsolutePath()+"/log";
        File logPath = new File(strLogPath);
        if(!logPath.exists()){
            logPath.mkdirs();
        }

        mImageCachePath = dir.getAbsolutePath()+"/imagecache";

        File imagePath = new File(mImageCachePath);
        if(!imagePath.exists()){
            imagePath.mkdirs();
        }

        mVideoCachePath = dir.getAbsolutePath()+"/videocache";

        File videoPath = new File(mVideoCachePath);
        if(!videoPath.exists()){
            videoPath.mkdirs();
        }


        mAudioCachePath = dir.getAbsolutePath()+"/audiocache";

        File audioPath = new File(mAudioCachePath);
        if(!audioPath.exists()){
            audioPath.mkdirs();
        }
    }


    /**
     * The constructor runs on the caller's thread and turns MergeParams into materials and
     * effects; doInBackground then runs the merge. Progress is a percent from 0 to 100, and the
     * result is the output path or an empty string.
     */
    static class MediaProcessAsyncTask extends AsyncTask<Integer, Integer, String> {
        MediaMaterial[] mInputInfo;
        ArrayList<MediaEffect> mInputMediaEffects = new ArrayList<MediaEffect>();
        MediaProduct mOutputInfo;
        /**
         * The listener callbacks and onCancelled write this flag, and the polling loop in
         * doInBackground reads it.
         */
        boolean mIsRun = true;
        private ProcessResultCallack mCallback;
        int mErrorCode=0;
        private MediaMerger mediaMerger = new MediaMerger();
        private WeakReference<Context> appContext;
        long mTotalDuration=0;


        public MediaProcessAsyncTask(Context appContext,MergeParams mergeParams,ProcessResultCallack callack){
            this.appContext=new WeakReference<>(appContext);

            ArrayList<MediaEffect> mediaEffects=new ArrayList<MediaEffect>();
            ArrayList<MediaMaterial> inputinfo=new ArrayList<MediaMaterial>();

            // This is the running offset in the merged timeline. For segments 0–3000 and
            // 1000–5000, the offsets are 0 and then 3000, so a filter on the second segment spans
            // 3000–7000.
            long duration=0;

            for(int i=0;i<mergeParams.videos.size();i++) {


                VideoSegmentInfo videoSegmentInfo=mergeParams.videos.get(i);


                MediaMaterial mediaMaterial = new MediaMaterial();
                mediaMaterial.url = videoSegmentInfo.getVideopath();
                mediaMaterial.media_material_type = 0;
                mediaMaterial.startPos = videoSegmentInfo.getStart_pos();
                mediaMaterial.endPos = videoSegmentInfo.getEnd_pos();
                mediaMaterial.speed = videoSegmentInfo.getSpeed();
                inputinfo.add(mediaMaterial);
                long cur_duration= videoSegmentInfo.getEnd_pos()- videoSegmentInfo.getStart_pos();
                Log.d(TAG,">> MediaProcessAsyncTask >> period:"+cur_duration);
                // Only segments with a positive filter value get a filter effect; for the rest,
                // the offset still advances.
                if(videoSegmentInfo.getFilterEffect()>0) {
                    MediaEffect filterEffect = new MediaEffect();
                    filterEffect.url=mergeParams.filterFilesPath;
                    filterEffect.media_effect_type = 6;
                    filterEffect.effect_in_pos = duration;
                    filterEffect.effect_out_pos = duration + cur_duration;
                    filterEffect.gpu_image_filter_type =videoSegmentInfo.getFilterEffect();

                    mediaEffects.add(filterEffect);
                }
                duration+=cur_duration;
            }
            Log.d(TAG,">> MediaProcessAsyncTask >> endPosition:"+duration);
            if(mergeParams.subtitleInfos!=null&&mergeParams.subtitleInfos.size()>0){
                int videoWidth=mergeParams.getVideoWidth();
                // This factor maps subtitle coordinates from screen pixels to output-video pixels.
                // With a video width of 720 and a screen width of 1080, it is about 0.667, so a
                // centerX of 540 becomes x 360. Without a context, the factor is 1 and coordinates
                // pass through unscaled.
                float additionalScaling= (float) videoWidth;
                if (this.appContext==null || this.appContext.get()==null){
                    //保护下
                    additionalScaling= (float) 1;
                }
                else {
                    additionalScaling/=this.appContext.get().getResources().getDisplayMetrics().widthPixels;
                }
                for(SubtitleInfo subtitleItemInfo:mergeParams.subtitleInfos){
                    MediaEffect mediaEffect=new MediaEffect();
                    mediaEffect.url=subtitleItemInfo.imgUrl;
                    mediaEffect.effect_in_pos=subtitleItemInfo.startTimeMilliSeconds;
                    mediaEffect.effect_out_pos=subtitleItemInfo.endTimeMilliSeconds;
                    mediaEffect.media_effect_type=4;
                    mediaEffect.x= (int) (subtitleItemInfo.centerX*additionalScaling);
                    mediaEffect.y= (int) (subtitleItemInfo.centerY*additionalScaling);
                    if (subtitleItemInfo.matrixValues!=null){
                        float[] values=subtitleItemInfo.matrixValues;
                        //图片要多做下缩放
                        float scale=(float) (Math.sqrt(values[0]*values[0]+values[3]*values[3])*additionalScaling);
                        mediaEffect.scale=scale;
                        mediaEffect.rotation=-(int)Math.round(Math.atan2(values[1], values[0]) * (180/Math.PI));
                    }
                    mediaEffects.add(mediaEffect);
                }
            }


            MediaProduct mediaProduct = new MediaProduct();
            mediaProduct.media_product_type = 0;
            // Naming the file by the current time in milliseconds gives each merge its own file in
            // the video cache.
            mediaProduct.url = MediaProcess.mVideoCachePath + "/output_cache_" + System.currentTimeMillis() + ".mp4";
            mediaProduct.hasVideo = true;
            mediaProduct.videoWidth = mergeParams.getVideoWidth();
            mediaProduct.videoHeight = mergeParams.getVideoHeight();
            mediaProduct.hasAudio = true;
            mediaProduct.bps = mergeParams.getVideoBps();

            mInputInfo=inputinfo.toArray(new MediaMaterial[inputinfo.size()]);
            mOutputInfo=mediaProduct;
            mCallback=callack;
            mInputMediaEffects=mediaEffects;

            if(mInputInfo.length>0){
                for(MediaMaterial mediaMaterial:mInputInfo){
                    // The total adds each material's length, endPos minus startPos. It is then
                    // divided by 1000 with truncation, so lengths 2500 and 3800 give 6300, then 6.
                    mTotalDuration+=mediaMaterial.endPos-mediaMaterial.startPos;
                }
            }
            mTotalDuration/=1000;
            Log.d(ConstInfo.TAG,"merge video mTotalDuration="+mTotalDuration);


            // The music covers the whole output, ending at mTotalDuration*1000. That value is
            // already truncated to whole seconds, so a total of 6300 gives 6000. Its start and end
            // are scaled by 1000 the same way, and a volume of 50 becomes 0.5.
            AudioInfo backgroundMusic=mergeParams.getBackgroundMusic();
            if(backgroundMusic!=null){
                MediaEffect mediaEffect=new MediaEffect();
                mediaEffect.url=backgroundMusic.getAudio_path();
                mediaEffect.media_effect_type=2;
                mediaEffect.effect_in_pos=0;
                mediaEffect.effect_out_pos=mTotalDuration*1000;
                mediaEffect.startPos = backgroundMusic.getStart_pos()*1000;
                mediaEffect.endPos = backgroundMusic.getEnd_pos()*1000;
                mediaEffect.volume=((float)mergeParams.getBackgroundMusicVolume())/100;
                mInputMediaEffects.add(mediaEffect);
            }


            // Each dub sits at its own start and end in the output and is read from the beginning
            // of its file for the same length. For example, startPosition 2000 and endPosition
            // 5000 place it at 2000–5000 and read 0–3000.
            if(mergeParams.dubInfos!=null&&mergeParams.dubInfos.size()>0){
                for(DubInfo dubInfo:mergeParams.dubInfos){
                    MediaEffect mediaEffect=new MediaEffect();
                    mediaEffect.url=dubInfo.path;
                    mediaEffect.media_effect_type=2;
                    mediaEffect.effect_in_pos=dubInfo.startPosition;
                    mediaEffect.effect_out_pos=dubInfo.endPosition;


                    mediaEffect.startPos = 0;
                    mediaEffect.endPos =dubInfo.endPosition-dubInfo.startPosition;
                    mediaEffect.volume=((float)dubInfo.volume)/100;
                    mInputMediaEffects.add(mediaEffect);

                }

            }

        }

        @Override
        protected void onPreExecute(){

        }
        @Override
        protected void onCancelled(){
            mIsRun=false;
        }

        @Override
        protected String doInBackground(Integer... integers) {

            // The path is captured before the merge starts so the returned result stays fixed.
            final String outputVideoPath = mOutputInfo.url;

            mediaMerger.setMediaProcesserListener(new MediaProcesserListener(){
                @Override
                public void onMediaProcesserError(int errorType) {
                    Log.d(ConstInfo.TAG,"merge video error="+errorType);
                    // On error, progress still jumps to 100, but the code -1 makes the result an
                    // empty string.
                    publishProgress(100);
                    mErrorCode=-1;
                    mIsRun=false;
                }

                @Override
                public void onMediaProcesserInfo(int infotype, int value) {
                    Log.d(ConstInfo.TAG,"merge video infotype="+infotype+" value="+value);
                    long progress=0;
                    // mTotalDuration is 0 for inputs shorter than one second
                    if(infotype==1 && mTotalDuration>0){
                        // This is the percent of the total duration in seconds: a value of 3 with
                        // a total of 6 gives 50.
                        progress=value*100/mTotalDuration;
                        Log.d(ConstInfo.TAG,"merge video infotype="+infotype+" value="+value+" progress="+progress);
                        publishProgress((int)progress);
                    }

                }

                @Override
                public void onMediaProcesserMediaDetailInfo(long durationMs, int width, int height) {

                }

                @Override
                public void onMediaProcesserMediaThumbnail(String thumbnailPath) {

                }

                @Override
                public void onMediaProcesserEnd() {
                    Log.d(ConstInfo.TAG,"merge video end");
                    publishProgress(100);
                    mErrorCode=0;
                    mIsRun=false;
                }
            });
            Log.d(ConstInfo.TAG,"merge video start");
            publishProgress(0);

            // An empty effect list is passed as null rather than as an empty array.
            mediaMerger.Start(mInputInfo, mInputMediaEffects.isEmpty()?null: mInputMediaEffects.toArray(new MediaEffect[mInputMediaEffects.size()]),0,mOutputInfo);
            // The background thread blocks here until a callback for end or error clears the flag.
            // Stop and Release run only after that.
            while (mIsRun){
                SystemClock.sleep(100);
            }
            mediaMerger.Stop();

            mediaMerger.Release();
            return mErrorCode==0?outputVideoPath:"";
        }

        @Override
        protected void onPostExecute(String s) {
            if(mCallback!=null){
                // This runs on the main thread with the code set by the last listener callback, 0
                // or -1.
                mCallback.result(mErrorCode,s);
            }
        }
        @Override
        protected void onProgressUpdate(Integer... integers) {
            if(mCallback!=null){
                mCallback.progress(integers[0]);
            }
        }

    }

    /**
     * This is an inner class because it reads the static image cache path and calls the outer
     * instance's generate.
     */
    class MediaInfoAsyncTask extends AsyncTask<Integer,ArrayList<String> ,ArrayList<String>>{

        boolean mIsRun=true;
        private String mFilepath;
        int mThumbWidth;
        int mThumbHeight;
        int mThumbCount;
        private String mThumbOutputDir;
        private MediaInfo mediaInfo=new MediaInfo();
        int mErrorCode=0;
        ArrayList<String> mResultList=new ArrayList<>();
        private ThumbResultCallack mCallback;

        public MediaInfoAsyncTask(final String filepath,final int thumbWidth,final int thumbHeight,final int thumbCount,ThumbResultCallack callack){
            mFilepath=filepath;
            mThumbWidth=thumbWidth;
            mThumbHeight=thumbHeight;
            mThumbCount=thumbCount;
            // The directory name uses the same hash as get_video_thumbs, so the cache check there
            // looks where this task writes.
            mThumbOutputDir= mImageCachePath+"/thumb_"+ generate(filepath);
            mCallback=callack;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {
            mIsRun=false;
        }

        @Override
        protected ArrayList<String> doInBackground(Integer... integers) {

            mediaInfo.setMediaProcesserListener(new MediaProcesserListener() {
                @Override
                public void onMediaProcesserError(int errorType) {
                    Log.d(ConstInfo.TAG,"get media info error");
                    publishProgress(mResultList);
                    mErrorCode=-1;
                    mIsRun=false;
                }

                @Override
                public void onMediaProcesserInfo(int infoType, int infoValue) {
                    Log.d(ConstInfo.TAG,"get media info infotype="+infoType+" value="+infoValue);
                }

                @Override
                public void onMediaProcesserMediaDetailInfo(long durationMs, int width, int height) {
                    Log.d(ConstInfo.TAG,"onMediaProcesserMediaDetailInfo");
                }

                @Override
                public void onMediaProcesserMediaThumbnail(String thumbnailPath) {
                    Log.d(ConstInfo.TAG,"get media info onMediaProcesserMediaThumbnail imagePath="+thumbnailPath);
                    // The same list object is published each time, so the callback sees it grow;
                    // it should not keep the reference expecting a snapshot.
                    mResultList.add(thumbnailPath);
                    publishProgress(mResultList);
                    // The task finishes as soon as thumbCount paths have arrived, even if the
                    // library has not yet reported its end.
                    if(mThumbCount==mResultList.size()) {
                        mErrorCode=0;
                        mIsRun = false;
                    }

                }

                @Override
                public void onMediaProcesserEnd() {
                    Log.d(ConstInfo.TAG,"get media info end");
                    publishProgress(mResultList);
                    mErrorCode=0;
                    mIsRun=false;
                }
            });
            Log.d(ConstInfo.TAG,"get media info start");
            publishProgress(mResultList);
            mediaInfo.start(mFilepath,mThumbOutputDir,mThumbWidth,mThumbHeight,mThumbCount);

            while (mIsRun){
                SystemClock.sleep(100);
            }
            mediaInfo.stop();
            mediaInfo.release();
            return mResultList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            if(mCallback!=null){
                mCallback.result(mErrorCode,strings);
            }
        }

        @Override
        protected void onProgressUpdate(ArrayList<String>... values) {
            if(mCallback!=null){
                mCallback.progress(values[0]);
            }
        }
    }

    public AsyncTask mergeVideo(MergeParams mergeParams, ProcessResultCallack callack){
        AsyncTask mergeVideoTask=null;
        // Invalid input is reported at once with -1 and an empty path, and no task is returned.
        if(mergeParams==null||mergeParams.videos==null||mergeParams.videos.isEmpty()){
            callack.result(-1,"");
            //noti error
        }else{
            // A single segment with no music, subtitles, filter or dubs is passed through: the
            // source path is returned at once with full progress, and no merge runs.
            if(mergeParams.videos.size()==1&&mergeParams.getBackgroundMusic()==null&&(mergeParams.subtitleInfos==null||mergeParams.subtitleInfos.size()==0)
                    &&mergeParams.videos.get(0).getFilterEffect()==0&&(mergeParams.dubInfos==null||mergeParams.dubInfos.size()==0)){
                callack.progress(100);
                callack.result(0,mergeParams.videos.get(0).getVideopath());
            }else{
                if (appContext!=null && appContext.get()!=null) {
                    // Using the thread pool executor lets several merges run side by side, instead
                    // of queueing behind other AsyncTasks on the serial default.
                    mergeVideoTask = new MediaProcessAsyncTask(appContext.get(), mergeParams, callack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
        return mergeVideoTask;
    }


    public AsyncTask get_video_thumbs(final String filepath, final int thumbWidth, final int thumbHeight, final int thumbCount, ThumbResultCallack callack) {
        MediaInfoAsyncTask mediaInfoAsyncTask=null;

        String outputPath = mImageCachePath +"/thumb_"+ generate(filepath);

        Log.d(ConstInfo.TAG,"get media info onMediaProcesserMediaThumbnail output="+outputPath);

        File file=new File(outputPath);
        if(!file.exists()){
            file.mkdirs();
        }else{

            // The filter accepts every name and only logs each one.
            String[] list = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    Log.d(ConstInfo.TAG,"get media info from cache imagePath="+name);
                    return true;
                }
            });
            // The cache counts as complete only when the file count equals thumbCount. In that
            // case, the result is delivered synchronously with no progress call, and the paths
            // follow File.list order.
            if(list!=null&&list.length==thumbCount){
                ArrayList<String> pathList=new ArrayList<String>();
                for(String name:list){
                    pathList.add(outputPath+"/"+name);
                }
                callack.result(0,pathList);
                return  null;
            }

        }


        mediaInfoAsyncTask=new MediaInfoAsyncTask( filepath,  thumbWidth,  thumbHeight,  thumbCount,callack);
        mediaInfoAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return mediaInfoAsyncTask;
    }

    /**
     * This returns the decimal form of the path's String.hashCode, which can be negative, such as
     * "-123". It is the same for the same path every time.
     */
    public String generate(String path) {
        String strPath ="";

        String text = String.valueOf(path.hashCode());

        strPath = text;

        return strPath;
    }

    public String get_cover_image_file(String filepath, int thumbWidth, int thumbHeight) {

        String returnPath="";
        // An existing cover file is reused whatever thumbWidth and thumbHeight are asked for. If
        // the library call fails, an empty string is returned.
        String outputVideoPath = MediaProcess.mImageCachePath +"/video_thumb_"+ generate(filepath)+".jpg";
        if(new File(outputVideoPath).exists()){
            returnPath=outputVideoPath;
        }else if(MediaProcesserUtils.getCoverImageFile(filepath,thumbWidth,thumbHeight,outputVideoPath)){
            returnPath=outputVideoPath;
        }
        return returnPath;
    }

}
