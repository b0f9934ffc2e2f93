/*
 * Extracts this app's most recent ANR stack trace from an Android traces file. A single shared
 * instance holds the context given to init, and the other instance methods return null or do
 * nothing until it is set. checkAnr starts a background check task when a reported delay reaches
 * 5000 and the app is in the foreground. getAnrInfo chooses the trace file by API level and passes
 * it to parseTraceFile, which stops scanning at a header equal to lastHeader.
 */
package com.mivaro.statistics.appmonitor;

import android.content.Context;
import android.os.Build;

import com.mivaro.statistics.beans.AnrInfo;
import com.mivaro.statistics.tools.AppLogger;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnrMonitor {
    private static AnrMonitor instance = null;
    /**
     * When true, checkAnr starts no new check thread; nothing in this class changes it.
     */
    boolean anrChecking = false;
    Context context;

    private AnrMonitor() {
    }

    /**
     * Creates the instance lazily, re-checking under the class lock so that racing first callers
     * share one object.
     */
    public static AnrMonitor getInstance() {
        if (instance == null) {
            synchronized (AnrMonitor.class) {
                if (instance == null) {
                    instance = new AnrMonitor();
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        // Keeps the first non-null context; later calls do not replace it.
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Returns null if init has not run, if parsing throws, or if the trace file is missing or
     * unreadable; otherwise the list holds zero or one entries.
     */
    public final List<AnrInfo> getAnrInfo(String lastHeader) {
        List<AnrInfo> list = null;
        if (this.context != null) {
            try {
                // From API 24 on, the traces written by the ANR check in the cache dir are read
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    list = parseTraceFile(lastHeader, "/data/anr/traces.txt");
                } else {
                    list = parseTraceFile(lastHeader, new File(this.context.getCacheDir(), "ct_anrtraces.txt").getAbsolutePath());
                }
            } catch (Exception e) {
                return null;
            }
        }
        return list;
    }

    /**
     * Scans the file line by line. A header followed by a line containing this app's package name
     * starts capture, and capture runs until the next end marker.
     */
    private List<AnrInfo> parseTraceFile(String lastHeader, String filePath) {
        int matched = 0;
        List<AnrInfo> list = null;
        if (this.context != null) {
            AppLogger.debug("anrFilePath:" + filePath);
            File file = new File(filePath);
            if (file.exists()) {
                file.setReadable(true);
                file.setWritable(true);
                List<AnrInfo> anrInfos = new ArrayList<>();
                StringBuffer stringBuffer = new StringBuffer();
                BufferedReader bufferedReader = null;
                try {
                    if (!file.canRead()) {
                        AppLogger.debug("anr file can not read");
                        return list;
                    }
                    FileInputStream fileInputStream = new FileInputStream(file);
                    bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                    String anrTime = "";
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Flag 2 is Pattern.CASE_INSENSITIVE; the pattern matches a dashed header
                        // giving a pid and a date-time stamp.
                        Matcher matcher = Pattern.compile("^-{3,} pid [0-9]+ at \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} -{3,}$", 2).matcher(readLine);
                        if (matcher.find()) {
                            AppLogger.debug("matcher:" + matcher.group());
                            // Stop at the trace that was already reported
                            if (matcher.group().equals(lastHeader)) {
                                break;
                            }
                            // Clears anything captured so far, so the buffer only ever holds the
                            // trace under the latest header.
                            stringBuffer.setLength(0);
                            // Reads ahead one line because the process name sits just below the
                            // header; this consumes that line from the loop.
                            String readLine2 = bufferedReader.readLine();
                            if (readLine2 != null && readLine2.contains(this.context.getPackageName())) {
                                String group = matcher.group();
                                Matcher matcher2 = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", 2).matcher(group);
                                anrTime = "";
                                if (matcher2.find()) {
                                    // A stamp of the form yyyy-MM-dd HH:mm:ss loses its dashes,
                                    // colons and space to give fourteen digits, then gets three
                                    // zeros appended.
                                    anrTime = matcher2.group().replace("-", "").replace(":", "").replace(" ", "") + "000";
                                }
                                stringBuffer.append(readLine).append('\n').append(readLine2).append('\n');
                                matched = 1;
                                continue;
                            }
                        }
                        // Lines before the first matching header are skipped.
                        if (matched == 0) {
                            continue;
                        }
                        Matcher matcher3 = Pattern.compile("^-{3,} end [0-9]+ -{3,}$", 2).matcher(readLine);
                        // The end marker itself is appended before the check, so stored content
                        // includes both header and footer.
                        stringBuffer.append(readLine).append('\n');
                        if (!matcher3.find()) {
                            continue;
                        }
                        AnrInfo anrInfo = new AnrInfo();
                        anrInfo.setTime(anrTime);
                        anrInfo.setContent(stringBuffer.toString());
                        anrInfos.add(anrInfo);
                        // Stops after the first complete trace, which is why at most one AnrInfo
                        // is produced.
                        break;
                    }
                    AppLogger.debug("Matcher size:" + anrInfos.size());
                    bufferedReader.close();
                } catch (FileNotFoundException e) {
                    AppLogger.error("CatchAnrInfo happen FileNotFoundException, can't find traces.txt!");
                } catch (IOException e) {
                    AppLogger.errorWithCause("catchAnrInfo:IOException", e);
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            AppLogger.errorWithCause("catchAnrInfo:IOException", e);
                        }
                    }
                }
                // The list is returned even after a read error, in which case it may be empty.
                list = anrInfos;
            }
        }
        return list;
    }

    public final void checkAnr(long j) {
        // Delays under 5000, or a context still unset, end the check here, as does the app being
        // in the background.
        if (this.context != null && j >= 5000 && !AppUtils.isBackground(this.context)) {
            AppLogger.debug("初步怀疑发生ANR，继续检查判断");
            if (!this.anrChecking) {
                new Thread(new AnrCheckTask(this), "snct-anr-check").start();
            }
        }
    }

    public static boolean isAnrSupported() {
        // Requires API 24 or later, matching the cache-dir trace path used by getAnrInfo, plus the
        // statistics setting.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && StatisticsUtils.isAnrTraceEnabled();
    }
}
