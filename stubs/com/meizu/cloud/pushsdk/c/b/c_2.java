// Stand-in for the outside vendor push SDK: an alias subscription status.
package com.meizu.cloud.pushsdk.c.b;

public class c_2 {
}
