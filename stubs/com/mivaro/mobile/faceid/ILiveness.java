// Stand-in for the face-liveness SDK's capture callback (camera face capture device).
package com.mivaro.mobile.faceid;

public interface ILiveness {

    /** Called when a liveness capture has finished and its images can be read from LivenessUtil. */
    void confirm();
}
