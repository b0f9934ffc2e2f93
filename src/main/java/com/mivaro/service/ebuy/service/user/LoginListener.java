package com.mivaro.service.ebuy.service.user;

/**
 * Told the result of a login request: SUCCESS (1) when the user is logged in, 3 when not.
 */
public interface LoginListener {

    int SUCCESS = 1;

    void onLoginResult(int result);
}
