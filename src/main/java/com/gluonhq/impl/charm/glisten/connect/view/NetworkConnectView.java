/*
 * Sign-in page for a web-based login method. Each time it is attached, it loads the method's URL
 * in a WebView. When a page finishes loading with content type application/json, its body text is
 * passed to the authentication view as the service's answer. The back arrow switches to the
 * authentication view without using the back stack.
 */
package com.gluonhq.impl.charm.glisten.connect.view;

import com.gluonhq.charm.glisten.application.MobileApplication;
import com.gluonhq.charm.glisten.application.ViewStackPolicy;
import com.gluonhq.charm.glisten.control.AppBar;
import com.gluonhq.charm.glisten.mvc.View;
import com.gluonhq.charm.glisten.visual.MaterialDesignIcon;
import com.gluonhq.cloudlink.client.user.LoginMethod;

import javafx.concurrent.Worker;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

/**
 * Shows the network's sign-in page; the page that carries the user service's JSON answer ends the sign-in.
 */
public class NetworkConnectView extends View {

    private final LoginMethod loginMethod;
    private final WebView webView = new WebView();

    public NetworkConnectView(GlistenAuthenticationView authenticationView, LoginMethod loginMethod) {
        // The id joins a fixed prefix with the type name, so GITHUB gives
        // "charm/glisten.connect_GITHUB". PasswordView builds its id the same way.
        super("charm/glisten.connect_" + loginMethod.getType().name());
        this.loginMethod = loginMethod;
        WebEngine engine = webView.getEngine();
        // Only loads that reach SUCCEEDED are checked. HTML login pages pass through untouched,
        // and a failed load reports nothing.
        engine.getLoadWorker().stateProperty().addListener((o, oldState, state) -> {
            if (state == Worker.State.SUCCEEDED && "application/json".equals(engine.executeScript("document.contentType"))) {
                // The whole body text goes over as a single string, and the authentication view
                // decides whether it means connected or aborted.
                authenticationView.authenticated((String) engine.executeScript("document.body.textContent"));
            }
        });
        setCenter(webView);
    }

    @Override
    protected void updateAppBar(AppBar bar) {
        // SKIP means this page is not pushed, so the authentication view cannot go back to it.
        bar.setNavIcon(MaterialDesignIcon.ARROW_BACK.button(e -> MobileApplication.getInstance()
                .switchView(GlistenAuthenticationView.AUTHENTICATION_VIEW, ViewStackPolicy.SKIP)));
        bar.setTitleText("Sign In with " + loginMethod.getType().name());
        // each time the view is shown, the sign-in starts anew
        webView.getEngine().load(loginMethod.getUrl());
    }
}
