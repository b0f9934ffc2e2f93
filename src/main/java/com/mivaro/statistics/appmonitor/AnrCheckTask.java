/*
 * Watches for this app's processes that stop responding and saves a trace for each one so
 * AnrMonitor can report it later. Once a second for 31 polls, it asks ActivityManager for
 * processes in an error state. For each new not-responding pid it logs the details and puts a
 * block at the top of a trace file in the cache dir. The block holds a header, longMsg, a thread
 * dump and an end line. The header and end line use the formats that AnrMonitor.parseTraceFile
 * matches. The anrChecking flag on the shared AnrMonitor tells checkAnr that a poll is already
 * running.
 */
package com.mivaro.statistics.appmonitor;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;

import com.mivaro.statistics.tools.AppLogger;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

final class AnrCheckTask implements Runnable {
    /**
     * Gives the Context used for system services, the package name and the cache dir, and holds
     * the anrChecking flag that checkAnr reads.
     */
    final AnrMonitor monitor;

    AnrCheckTask(AnrMonitor anrMonitor) {
        this.monitor = anrMonitor;
    }

    @Override
    public final void run() {
        AppLogger.debug("分析是否有进程变成NOT_RESPONDING状态");
        int checkCount = 0;
        try {
            ActivityManager activityManager = (ActivityManager) this.monitor.context.getSystemService(Context.ACTIVITY_SERVICE);
            // Holds pids as strings for this run only, so a pid is written at most once per task;
            // a later task may write the same pid again.
            Set<String> checkedPids = new HashSet<>();
            // Poll the processes in error state once a second, about 30 times
            while (true) {
                // Set on every pass so that checkAnr does not start a second task while this one
                // is polling.
                this.monitor.anrChecking = true;
                AppLogger.debug("anr check waiting!");
                List<ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
                if (processesInErrorState != null) {
                    for (ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                        // 2 is ProcessErrorStateInfo.NOT_RESPONDING; crashed entries are skipped.
                        if (processErrorStateInfo.condition == 2) {
                            if (!checkedPids.contains(String.valueOf(processErrorStateInfo.pid))) {
                                if (this.monitor.context != null) {
                                    // Formats the corrected time as yyyy-MM-dd HH:mm:ss in the
                                    // Asia/Shanghai zone, which is the form the header regex in
                                    // AnrMonitor.parseTraceFile expects; any other format would
                                    // keep the block from being found.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                                    String headerLine = "----- pid PID at TIME -----".replace("PID", "" + processErrorStateInfo.pid)
                                            .replace("TIME", simpleDateFormat.format(Long.valueOf(StatisticsUtils.getCorrectedTime(System.currentTimeMillis()))));
                                    "Cmd line: PACKAGE".replace("PACKAGE", this.monitor.context.getPackageName());
                                    // Its dashes-and-pid form matches the parser's end pattern,
                                    // which closes a block.
                                    String endLine = "----- end PID -----".replace("PID", "" + processErrorStateInfo.pid);
                                    AppLogger.debug("found! ");
                                    AppLogger.info("pid:" + processErrorStateInfo.pid + "\nprocessName:" + processErrorStateInfo.processName + "\nshortMsg:" + processErrorStateInfo.shortMsg);
                                    AppLogger.info("longMsg:" + processErrorStateInfo.longMsg);
                                    AppLogger.info("crashData:" + processErrorStateInfo.crashData);
                                    AppLogger.info("stackTrace:" + processErrorStateInfo.stackTrace);
                                    RandomAccessFile randomAccessFile = null;
                                    try {
                                        // AnrMonitor.getAnrInfo reads this same file on API 24 and
                                        // above.
                                        File file = new File(this.monitor.context.getCacheDir(), "ct_anrtraces.txt");
                                        if (!file.exists()) {
                                            file.createNewFile();
                                        }
                                        // 2097152 is 2 × 1024 × 1024 bytes; past that, the file is
                                        // emptied, which drops older traces and keeps the
                                        // in-memory copy below bounded.
                                        if (file.length() > 2097152) {
                                            file.delete();
                                            file.createNewFile();
                                        }
                                        randomAccessFile = new RandomAccessFile(file, "rw");
                                        // Prepend the new trace before the existing file content
                                        int length = (int) file.length();
                                        // The whole file is read into memory, the new block is
                                        // written at offset 0 and the old bytes follow it, so the
                                        // newest block always comes first.
                                        byte[] oldContent = new byte[length];
                                        randomAccessFile.read(oldContent, 0, length);
                                        randomAccessFile.seek(0);
                                        StringBuffer stringBuffer = new StringBuffer(100);
                                        // The parser needs the line after the header to contain
                                        // the package name, and here that line is longMsg.
                                        String content = stringBuffer.append(headerLine).append("\n").append(processErrorStateInfo.longMsg).append("\n").append("\nDALVIK THREADS:\n\n").append(StatisticsUtils.getThreadsDump()).append(endLine).append("\n\n").toString();
                                        byte[] contentBytes = content.getBytes();
                                        randomAccessFile.write(contentBytes);
                                        randomAccessFile.seek((long) contentBytes.length);
                                        randomAccessFile.write(oldContent);
                                    } catch (FileNotFoundException e) {
                                        AppLogger.logThrowable(e);
                                    } catch (IOException e) {
                                        AppLogger.logThrowable(e);
                                    } catch (Exception e) {
                                        AppLogger.logThrowable(e);
                                    } finally {
                                        if (randomAccessFile != null) {
                                            try {
                                                randomAccessFile.close();
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                }
                                // Marked even when nothing was written.
                                checkedPids.add(String.valueOf(processErrorStateInfo.pid));
                            }
                        }
                    }
                }
                try {
                    // An interrupt is ignored and polling goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                // The count is tested before it is increased, so passes run with checkCount 0 to
                // 30: 31 polls and 31 sleeps, about 31 seconds.
                int nextCount = checkCount + 1;
                if (checkCount >= 30) {
                    break;
                }
                checkCount = nextCount;
            }
            AppLogger.debug("anr check finish");
            // Lets checkAnr start a fresh task after this one finishes.
            this.monitor.anrChecking = false;
        } catch (Exception e) {
        }
    }
}
