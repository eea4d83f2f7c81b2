/*
 * Sign-in screen contract: authenticate supplies the outcome callbacks, and
 * setAuthenticationProvider supplies where the login methods come from.
 */
package com.gluonhq.cloudlink.client.user;

public interface AuthenticationView {

    void authenticate(Authenticator authenticator);

    void setAuthenticationProvider(AuthenticationProvider provider);
}
