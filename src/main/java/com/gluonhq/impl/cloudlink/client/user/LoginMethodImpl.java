/*
 * LoginMethod made from a type and the configuration. The URL is rebuilt on every call, so a base
 * B with GITHUB gives B/login/GITHUB. The test's base B/none gives B/none/login/PASSWORD.
 */
package com.gluonhq.impl.cloudlink.client.user;

import com.gluonhq.cloudlink.client.user.CloudLinkConfiguration;
import com.gluonhq.cloudlink.client.user.LoginMethod;

public class LoginMethodImpl implements LoginMethod {

    private final Type type;
    private final CloudLinkConfiguration configuration;

    public LoginMethodImpl(Type type, CloudLinkConfiguration configuration) {
        this.type = type;
        this.configuration = configuration;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return configuration.getUserServiceUrl() + "/login/" + type.name();
    }
}
