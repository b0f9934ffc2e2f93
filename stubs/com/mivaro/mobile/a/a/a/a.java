// Stand-in for the online customer-service chat module that this app doesn't hold: the parameters a page hands to the chat entry.
package com.mivaro.mobile.a.a.a;

public class a {

    public String a;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
    public String l;
    public String m;
    public String n;
    public String o;
    public String p;
    public String q;
    public String r;
    public boolean t;
    public String u;
    public boolean v;
    public String w;
}
