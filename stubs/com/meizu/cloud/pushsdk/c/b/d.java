// Stand-in for the outside vendor push SDK: a tag subscription status.
package com.meizu.cloud.pushsdk.c.b;

public class d {
}
