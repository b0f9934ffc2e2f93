// Stand-in for the outside vendor push SDK: one alias, account or tag result.
package com.coloros.mcssdk.e;

public class e {
}
