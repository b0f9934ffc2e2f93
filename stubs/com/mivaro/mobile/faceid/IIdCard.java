// Stand-in for the ID-card capture SDK's callback (camera ID-card capture device).
package com.mivaro.mobile.faceid;

public interface IIdCard {

    /** Called when both sides of the card are captured and can be read from IDCardUtil. */
    void confirm();
}
