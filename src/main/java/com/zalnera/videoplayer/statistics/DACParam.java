package com.zalnera.videoplayer.statistics;

/**
 * A failed request of the play flow: its error code, address, domain, costs (ms) and answer.
 */
public class DACParam {
    public String errorcode;
    public String requri;
    public String reqdomain;
    public String detailcost;
    public String playcost;
    public String resonsecode;
    public String xcache;
    public String contentlength;
}
