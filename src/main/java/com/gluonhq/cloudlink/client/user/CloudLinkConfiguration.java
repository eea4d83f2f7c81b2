/*
 * Holds the user service's base URL, onto which LoginMethodImpl appends /login/ and the method's
 * type name.
 */
package com.gluonhq.cloudlink.client.user;

public class CloudLinkConfiguration {

    private final String userServiceUrl;

    public CloudLinkConfiguration(String userServiceUrl) {
        this.userServiceUrl = userServiceUrl;
    }

    public String getUserServiceUrl() {
        return userServiceUrl;
    }
}
