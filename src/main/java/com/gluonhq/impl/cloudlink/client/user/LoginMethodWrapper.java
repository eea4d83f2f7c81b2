/*
 * Carries the login method names a provider offers, as the value of retrieveLoginMethods'
 * observable.
 */
package com.gluonhq.impl.cloudlink.client.user;

import java.util.List;

public class LoginMethodWrapper {

    private final List<String> loginMethods;

    public LoginMethodWrapper(List<String> loginMethods) {
        this.loginMethods = loginMethods;
    }

    public List<String> getLoginMethods() {
        return loginMethods;
    }
}
