/*
 * Exercises FileUtils.getDownloadDir and FileUtils.unzip together. A zip archive is written into
 * the download folder, unpacked to a sibling folder, and the files and folders it held are read
 * back. A missing archive must report false.
 */
package com.mivaro.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void downloadedPackageUnpacksWithItsFoldersIntoTheDownloadFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The returned path ends in a separator, so the paths below are built by plain
        // concatenation, as in dir + "wap.zip".
        String dir = FileUtils.getDownloadDir(context);
        assertTrue(dir.endsWith(File.separator));
        assertTrue(new File(dir).isDirectory());

        File zip = new File(dir, "wap.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // css/ is a directory entry with no data, and unzip must create it as an empty folder, as
        // checked below.
        out.putNextEntry(new ZipEntry("css/"));
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<p>home</p>".getBytes(StandardCharsets.UTF_8));
        // The parent folders js and js/app have no entries of their own, so unzip has to create
        // the missing parents for this file.
        out.putNextEntry(new ZipEntry("js/app/main.js"));
        out.write("run()".getBytes(StandardCharsets.UTF_8));
        out.close();

        // unzip returns true once the archive is unpacked under dir + "wap".
        assertTrue(FileUtils.unzip(dir + "wap.zip", dir + "wap"));
        assertEquals("<p>home</p>", new String(Files.readAllBytes(new File(dir, "wap/index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("run()", new String(Files.readAllBytes(new File(dir, "wap/js/app/main.js").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "wap/css").isDirectory());

        // a package that isn't there unpacks nothing
        assertFalse(FileUtils.unzip(dir + "none.zip", dir + "none"));
    }
}
