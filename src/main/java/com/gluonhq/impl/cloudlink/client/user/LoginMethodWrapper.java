package com.gluonhq.impl.cloudlink.client.user;

import java.util.List;

/**
 * The names of the login methods (LoginMethod.Type) that the user service offers.
 */
public class LoginMethodWrapper {

    private final List<String> loginMethods;

    public LoginMethodWrapper(List<String> loginMethods) {
        this.loginMethods = loginMethods;
    }

    public List<String> getLoginMethods() {
        return loginMethods;
    }
}
