/*
 * End-to-end tests of GlistenAuthenticationView against a running UserService. Each test builds a
 * fresh MobileApplication showing a plain home view, starts authentication with an Authenticator
 * that records every callback as a string, and then drives the login buttons, the password form,
 * the embedded web page, the back arrow or the retry view on the FX thread through Fx. It then
 * checks the recorded outcome list and the view left on screen. Login buttons are found under
 * .login-buttons and identified by the LoginMethod stored as their user data.
 */
package com.gluonhq.impl.charm.glisten.connect.view;

import com.gluonhq.charm.Fx;
import com.gluonhq.charm.glisten.application.MobileApplication;
import com.gluonhq.charm.glisten.mvc.View;
import com.gluonhq.cloudlink.client.user.Authenticator;
import com.gluonhq.cloudlink.client.user.CloudLinkConfiguration;
import com.gluonhq.cloudlink.client.user.LoginMethod;
import com.gluonhq.cloudlink.client.user.User;
import com.gluonhq.cloudlink.client.user.UserService;
import com.gluonhq.impl.cloudlink.client.user.LoginMethodImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GlistenAuthenticationViewTest {

    /**
     * One service for the whole class, started once. It offers GITHUB and PASSWORD, so two login
     * buttons are expected.
     */
    private static final UserService service = new UserService(List.of("GITHUB", "PASSWORD"), Map.of("demo", "secret"));

    private final View home = new View(MobileApplication.HOME_VIEW);
    /**
     * Filled by callbacks on the FX thread, and read through Fx.call or waitFor so the reads
     * happen there too.
     */
    private final List<String> outcome = new ArrayList<>();
    private final Authenticator authenticator = new Authenticator() {
        public void connected(User user) { outcome.add("connected " + user.getName()); }
        public void aborted(String message) { outcome.add("aborted " + message); }
        public void failed(String message) { outcome.add("failed " + message); }
        public void finished() { outcome.add("finished"); }
    };
    private MobileApplication application;
    private GlistenAuthenticationView view;
    private Stage stage;

    @BeforeClass
    public static void startService() throws Exception {
        service.start();
    }

    @Before
    public void showHome() throws Exception {
        Fx.run(() -> {
            // An anonymous subclass because the class is abstract. Constructing it replaces the
            // static instance, so views attach to this test's app bar.
            application = new MobileApplication() { };
            application.addViewFactory(MobileApplication.HOME_VIEW, () -> home);
            stage = new Stage();
            // Shows the home view through its factory, so home is the first page on screen.
            application.start(stage);
            view = new GlistenAuthenticationView();
            // authenticate is called before any provider is set. backArrowAborts relies on this
            // call alone having put a back button in the app bar.
            view.authenticate(authenticator);
        });
    }

    private Node shown() {
        // MobileApplication.show puts the current view in the root's centre, so this is the page
        // on screen.
        return ((BorderPane) stage.getScene().getRoot()).getCenter();
    }

    private void open(LoginMethod.Type type) throws Exception {
        Fx.run(() -> view.setAuthenticationProvider(service));
        // The login methods arrive asynchronously, so the test waits for both buttons before
        // clicking.
        Fx.waitFor(() -> view.lookupAll(".login-buttons > *").size() == 2);
        Fx.run(() -> view.lookupAll(".login-buttons > *").stream()
                .filter(b -> ((LoginMethod) b.getUserData()).getType() == type)
                .forEach(b -> b.getOnMouseClicked().handle(null)));
    }

    private void signIn(String name, String password) throws Exception {
        open(LoginMethod.Type.PASSWORD);
        Fx.run(() -> fill(shown(), name, password));
    }

    private void fill(Node form, String name, String password) {
        // Takes the first two text fields, expecting the name field first and the PasswordField
        // (also styled text-field) second, as in PasswordView's layout.
        List<Node> fields = new ArrayList<>(form.lookupAll(".text-field"));
        ((TextField) fields.get(0)).setText(name);
        ((TextField) fields.get(1)).setText(password);
        ((ButtonBase) form.lookup(".button")).fire();
    }

    @Test
    public void passwordSignInConnectsAndReturns() throws Exception {
        signIn("demo", "secret");
        // The answer comes back over HTTP, so the test waits for finished before comparing the
        // whole list.
        Fx.waitFor(() -> outcome.contains("finished"));
        assertEquals(List.of("connected demo", "finished"), outcome);
        // A successful sign-in is expected to return to the home view.
        assertEquals(home, Fx.call(this::shown));
    }

    @Test
    public void wrongPasswordFailsAndEmptyFieldSendsNothing() throws Exception {
        // An empty password is refused by the form itself, so nothing is recorded and the password
        // form stays on screen.
        signIn("demo", "");
        assertTrue(Fx.call(() -> ((Label) shown().lookup(".label")).getText()).startsWith("Enter"));
        assertTrue(Fx.call(() -> shown() instanceof PasswordView && outcome.isEmpty()));
        // Signs in again through the login buttons, this time with a wrong password that the
        // service rejects.
        signIn("demo", "wrong");
        Fx.waitFor(() -> outcome.contains("finished"));
        assertEquals(List.of("failed Wrong user name or password.", "finished"), outcome);
    }

    @Test
    public void errorStatusIsShownAsFailure() throws Exception {
        // Built directly, not through the view, with base B/none, so the post goes to
        // B/none/login/PASSWORD and gets a 404. Only the label changes.
        PasswordView form = new PasswordView(view, new LoginMethodImpl(LoginMethod.Type.PASSWORD,
                new CloudLinkConfiguration(service.getCloudLinkConfiguration().getUserServiceUrl() + "/none")));
        Fx.run(() -> fill(form, "demo", "secret"));
        Fx.waitFor(() -> "Sign-in failed: HTTP 404".equals(((Label) form.lookup(".label")).getText()));
    }

    private void answerNetwork(String answer) throws Exception {
        // Each round must add exactly two outcomes, the result plus finished, counted from the
        // size recorded here.
        int answers = outcome.size();
        // Starts a new sign-in so the second round gets its own callbacks.
        Fx.run(() -> view.authenticate(authenticator));
        open(LoginMethod.Type.GITHUB);
        // WebView returns a JavaScript number as an Integer. The test waits until the service's
        // page has its single form.
        Fx.waitFor(() -> Integer.valueOf(1).equals(web().executeScript("document.forms.length")));
        // Types octo into the form's name field and clicks the button whose value is Allow or
        // Deny. The expected "connected octo" shows the name reaching the User.
        Fx.run(() -> web().executeScript("document.forms[0].name.value = 'octo';"
                + "document.querySelector('[value=" + answer + "]').click()"));
        Fx.waitFor(() -> outcome.size() == answers + 2);
    }

    private WebEngine web() {
        // A WebView carries the style class web-view, which is how the page's engine is found.
        return ((WebView) shown().lookup(".web-view")).getEngine();
    }

    @Test
    public void networkAllowConnectsAndDenyAborts() throws Exception {
        answerNetwork("Allow");
        answerNetwork("Deny");
        assertEquals(List.of("connected octo", "finished", "aborted User cancelled the connect process.", "finished"), outcome);
    }

    @Test
    public void backArrowAborts() throws Exception {
        // The app bar's left node is the back button the authentication view set when authenticate
        // ran.
        Fx.run(() -> ((ButtonBase) application.getAppBar().getLeft()).fire());
        assertEquals(List.of("aborted Back button pressed"), outcome);
        assertEquals(home, Fx.call(this::shown));
    }

    @Test
    public void retryLoadsMethodsOnceTheServiceIsUp() throws Exception {
        // Started and then stopped so the provider points at a service that does not answer, which
        // should bring up the retry view.
        UserService down = new UserService(List.of("TWITTER"), Map.of());
        down.start();
        down.stop();
        Fx.run(() -> view.setAuthenticationProvider(down));
        Fx.waitFor(() -> view.lookup(".retry-view") != null);
        // Restarted before retry is pressed. With only TWITTER configured, exactly one button
        // should appear.
        down.start();
        Fx.run(() -> ((ButtonBase) view.lookup(".retry-view .button")).fire());
        Fx.waitFor(() -> view.lookupAll(".login-buttons > *").size() == 1);
        // Stopped so the service does not outlive the test.
        down.stop();
    }
}
