// Stand-in for the outside speech SDK: its result codes; there is no speech engine here, so everything answers ERROR_ENGINE_NOT_AVAILABLE.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 1;
}
