/*
 * Gives an authentication view the login methods to offer, as an observable filled in later, and
 * the configuration holding the user service's base URL.
 */
package com.gluonhq.cloudlink.client.user;

import com.gluonhq.connect.GluonObservableObject;
import com.gluonhq.impl.cloudlink.client.user.LoginMethodWrapper;

public interface AuthenticationProvider {

    GluonObservableObject<LoginMethodWrapper> retrieveLoginMethods();

    CloudLinkConfiguration getCloudLinkConfiguration();
}
