// Stand-in for the outside push SDK: a push message.
package com.umeng.message.entity;

public class UMessage {
}
