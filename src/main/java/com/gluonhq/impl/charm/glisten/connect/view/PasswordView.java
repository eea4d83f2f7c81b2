/*
 * Form for the PASSWORD method. It requires both fields to be non-empty, posts them URL-encoded to
 * the method's URL with Java's HttpClient, and on HTTP 200 hands the response body to the
 * authentication view. Transport errors and other statuses only change the message label and do
 * not end the sign-in. The reply is handled through Platform.runLater, because the label and the
 * authentication view must be touched on the FX thread.
 */
package com.gluonhq.impl.charm.glisten.connect.view;

import com.gluonhq.charm.glisten.application.MobileApplication;
import com.gluonhq.charm.glisten.application.ViewStackPolicy;
import com.gluonhq.charm.glisten.control.AppBar;
import com.gluonhq.charm.glisten.mvc.View;
import com.gluonhq.charm.glisten.visual.MaterialDesignIcon;
import com.gluonhq.cloudlink.client.user.LoginMethod;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class PasswordView extends View {

    private final TextField userName = new TextField();
    private final PasswordField password = new PasswordField();
    private final Label message = new Label();

    public PasswordView(GlistenAuthenticationView authenticationView, LoginMethod loginMethod) {
        // Same id scheme as NetworkConnectView, so here it is "charm/glisten.connect_PASSWORD".
        super("charm/glisten.connect_" + loginMethod.getType().name());
        userName.setPromptText("User name");
        password.setPromptText("Password");
        Button signIn = new Button("Sign In");
        signIn.setOnAction(e -> {
            // Only truly empty text is refused, so spaces count as input. Nothing is sent, and the
            // tests expect no outcome to be reported.
            if (userName.getText().isEmpty() || password.getText().isEmpty()) {
                message.setText("Enter your user name and password.");
                return;
            }
            // Clears any earlier error before the new request goes out.
            message.setText(null);
            // URLEncoder turns a space into + and & into %26, so "a b&c" is sent as "a+b%26c" and
            // cannot split the form into extra fields.
            String form = "name=" + URLEncoder.encode(userName.getText(), StandardCharsets.UTF_8)
                    + "&password=" + URLEncoder.encode(password.getText(), StandardCharsets.UTF_8);
            HttpRequest request = HttpRequest.newBuilder(URI.create(loginMethod.getUrl()))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form)).build();
            // The request is sent asynchronously, so the FX thread is not blocked. A new client is
            // made per click, and a second click before a reply sends a second request.
            HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString())
                    .whenComplete((response, error) -> Platform.runLater(() -> {
                        if (error != null) {
                            message.setText("Sign-in failed: " + error.getMessage());
                        } else if (response.statusCode() != 200) {
                            message.setText("Sign-in failed: HTTP " + response.statusCode());
                        } else {
                            // A wrong password also arrives here with status 200. The tests expect
                            // the authentication view to turn its body into failed.
                            authenticationView.authenticated(response.body());
                        }
                    }));
        });
        VBox form = new VBox(10, userName, password, signIn, message);
        form.setAlignment(Pos.CENTER);
        // Caps the form at 300 pixels wide, centred inside the view.
        form.setMaxWidth(300);
        setCenter(form);
    }

    @Override
    protected void updateAppBar(AppBar bar) {
        // Same back arrow as NetworkConnectView: it switches to the authentication view with SKIP.
        bar.setNavIcon(MaterialDesignIcon.ARROW_BACK.button(e -> MobileApplication.getInstance()
                .switchView(GlistenAuthenticationView.AUTHENTICATION_VIEW, ViewStackPolicy.SKIP)));
        bar.setTitleText("Sign In with Password");
    }
}
