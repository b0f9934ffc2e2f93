/*
 * Checks the media processor's short paths, which finish without starting a background task: a
 * merge with no segments, a merge of one unedited segment, and a thumbnail request whose frames
 * are all cached already. Each test passes a callback that records what it is told into plain
 * lists. It then expects mergeVideo or get_video_thumbs to return a null task with the callback
 * already answered, so every assertion runs right after the call with no waiting.
 */
package com.zalnera.editersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MediaProcessTest {
    /**
     * A fresh folder for each test, deleted afterwards; setUp hands its path to the MediaProcess
     * constructor.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MediaProcess process;
    /**
     * Filled in pairs by the merge callback, the result code and then the path, so get(0) and
     * get(1) are the first answer.
     */
    private final ArrayList<Object> results = new ArrayList<Object>();
    private final ArrayList<Integer> progress = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        process = new MediaProcess(RuntimeEnvironment.getApplication(), folder.getRoot().getPath());
    }

    /**
     * Both merge tests share this recorder, so they read the same two lists afterwards.
     */
    private ProcessResultCallack mergeCallback() {
        return new ProcessResultCallack() {
            @Override
            public void result(int result, String path) {
                results.add(result);
                results.add(path);
            }

            @Override
            public void progress(int value) {
                progress.add(value);
            }
        };
    }

    @Test
    public void mergeWithoutSegmentsFailsAtOnce() {
        // A MergeParams with no videos list set is the no-segments case.
        AsyncTask task = process.mergeVideo(new MergeParams(), mergeCallback());

        assertNull(task);
        // The failure answer is -1 with an empty path rather than a null path.
        assertEquals(-1, results.get(0));
        assertEquals("", results.get(1));
    }

    @Test
    public void oneUneditedSegmentNeedsNoMerge() {
        MergeParams params = new MergeParams();
        params.videos = new ArrayList<VideoSegmentInfo>();
        VideoSegmentInfo segment = new VideoSegmentInfo("/sdcard/rec/one.mp4", 0);
        // A duration is set, but no edit is made to the segment.
        segment.setTotalmsecond(4200);
        params.videos.add(segment);

        AsyncTask task = process.mergeVideo(params, mergeCallback());

        assertNull(task);
        // A single 100 with no smaller steps before it, and the segment's own path as the result,
        // show the merge finished at once.
        assertEquals(Collections.singletonList(100), progress);
        assertEquals(0, results.get(0));
        assertEquals("/sdcard/rec/one.mp4", results.get(1));
    }

    @Test
    public void thumbnailsComeFromTheCacheWhenAllAreThere() throws Exception {
        String video = "/sdcard/rec/two.mp4";
        // The cache folder name is "thumb_" plus generate(video) under the static mImageCachePath,
        // so the test builds the same path the processor looks in.
        File thumbDir = new File(MediaProcess.mImageCachePath, "thumb_" + process.generate(video));
        assertTrue(thumbDir.mkdirs());
        assertTrue(new File(thumbDir, "1.png").createNewFile());
        assertTrue(new File(thumbDir, "2.png").createNewFile());
        final ArrayList<String> paths = new ArrayList<String>();
        // Starts at -2 so that a callback that never fires fails the check for 0 below.
        final int[] code = {-2};

        // Asks for 2 thumbnails, which matches the two files made above; that is the case where
        // everything is cached.
        AsyncTask task = process.get_video_thumbs(video, 80, 80, 2, new ThumbResultCallack() {
            @Override
            public void result(int result, ArrayList<String> thumbPaths) {
                code[0] = result;
                paths.addAll(thumbPaths);
            }

            @Override
            public void progress(ArrayList<String> thumbPaths) {
            }
        });

        assertNull(task);
        // Sorted first, because the test does not rely on the order in which the cached paths come
        // back.
        Collections.sort(paths);
        assertEquals(0, code[0]);
        assertEquals(2, paths.size());
        assertEquals(new File(thumbDir, "1.png").getPath(), paths.get(0));
        assertEquals(new File(thumbDir, "2.png").getPath(), paths.get(1));
    }
}
