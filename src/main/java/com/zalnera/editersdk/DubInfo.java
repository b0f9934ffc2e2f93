package com.zalnera.editersdk;

/**
 * A dubbed audio file played from startPosition to endPosition (ms) of the output, volume in
 * percent.
 */
public class DubInfo {
    public String path;
    public long startPosition;
    public long endPosition;
    public int volume = 100;
}
