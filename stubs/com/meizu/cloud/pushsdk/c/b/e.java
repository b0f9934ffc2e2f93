// Stand-in for the outside vendor push SDK: an unregister status.
package com.meizu.cloud.pushsdk.c.b;

public class e {
}
