/*
 * A JavaFX sign-in view that shows one button for each login method reported by an
 * AuthenticationProvider. authenticate stores the Authenticator, registers this same instance as a
 * view and switches to it. setAuthenticationProvider starts an asynchronous fetch: success fills
 * the button pane, and failure replaces it with a retry panel. Each button opens a per-type
 * PasswordView or NetworkConnectView, which reports its JSON result back through authenticated.
 * authenticated forwards the result to the Authenticator and returns to the previous view, while
 * the back arrow reports an abort.
 */
package com.gluonhq.impl.charm.glisten.connect.view;

import com.gluonhq.charm.glisten.application.MobileApplication;
import com.gluonhq.charm.glisten.application.ViewStackPolicy;
import com.gluonhq.charm.glisten.control.AppBar;
import com.gluonhq.charm.glisten.mvc.View;
import com.gluonhq.charm.glisten.visual.MaterialDesignIcon;
import com.gluonhq.cloudlink.client.user.AuthenticationProvider;
import com.gluonhq.cloudlink.client.user.AuthenticationView;
import com.gluonhq.cloudlink.client.user.Authenticator;
import com.gluonhq.cloudlink.client.user.LoginMethod;
import com.gluonhq.cloudlink.client.user.User;
import com.gluonhq.cloudlink.client.user.UserUtil;
import com.gluonhq.connect.ConnectState;
import com.gluonhq.connect.GluonObservableObject;
import com.gluonhq.impl.cloudlink.client.user.LoginMethodImpl;
import com.gluonhq.impl.cloudlink.client.user.LoginMethodWrapper;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

public class GlistenAuthenticationView extends View implements AuthenticationView {

    /**
     * Used both as the factory key and as the target of switchView, so every switch lands on this
     * instance.
     */
    public static final String AUTHENTICATION_VIEW = "charm/glisten.authentication";

    /**
     * Set only when authenticate runs with an application instance; the back button checks it for
     * null before reporting an abort.
     */
    private Authenticator authenticator;

    /**
     * Each image is loaded at most once per login type and reused by later buttons.
     */
    private final Map<LoginMethod.Type, Image> imageCache = new HashMap<>();

    private final FlowPane loginButtons = new FlowPane();

    public GlistenAuthenticationView() {
        super(AUTHENTICATION_VIEW);
        loginButtons.setAlignment(Pos.CENTER);
        loginButtons.setHgap(15);
        loginButtons.setHgap(15);
        loginButtons.getStyleClass().add("login-buttons");
        setCenter(loginButtons);
        getStyleClass().add("glisten-authentication-view");
    }
    
    @Override
    public void authenticate(Authenticator authenticator) {
        // Without a running MobileApplication the call does nothing, and the authenticator is not
        // stored.
        if (MobileApplication.getInstance() != null) {
            this.authenticator = authenticator;
            // The factory returns this same object, so registering once is enough; repeated
            // authenticate calls skip re-registration.
            if (! MobileApplication.getInstance().isViewPresent(AUTHENTICATION_VIEW)) {
                MobileApplication.getInstance().addViewFactory(AUTHENTICATION_VIEW, ()-> GlistenAuthenticationView.this);
            }
            // USE records the departing view in the history, so switchToPreviousView can later
            // return to it.
            MobileApplication.getInstance().switchView(AUTHENTICATION_VIEW, ViewStackPolicy.USE);
        }
    }
    
    @Override
    public void setAuthenticationProvider(AuthenticationProvider provider) {
        // Each call starts a new fetch; buttons for types already registered are not added again
        // (see addLoginMethod).
        fetchLoginMethods(provider);
    }
    
    @Override
    protected void updateAppBar(AppBar bar) {
        bar.setNavIcon(MaterialDesignIcon.ARROW_BACK.button(e -> {
            if (authenticator != null) {
                authenticator.aborted("Back button pressed");
            }
            MobileApplication.getInstance().switchToPreviousView();
        }));
        bar.setTitleText("Sign In");
    }

    /**
     * Unmapped types give null, so getImage caches nothing and returns null for them.
     */
    private String getImageName(LoginMethod.Type type) {
        switch (type) {
            case FACEBOOK: return "facebook.png";
            case GITHUB: return "github.png";
            case GOOGLE_PLUS: return "googleplus.png";
            case TWITTER: return "twitter.png";
            case PASSWORD: return "password.png";
            default: return null;
        }
    }
    
    private Image getImage(LoginMethod.Type type) {
        Image img = imageCache.get(type);
        if (img == null) {
            String path = getImageName(type);
            if (path != null) {
                // The resource name is resolved relative to this class's package.
                img = new Image(GlistenAuthenticationView.class.getResourceAsStream(path));
                imageCache.put(type, img);
            }
        }
        return img;
    }
    
    private void addLoginMethod(LoginMethod loginMethod) {
        if (MobileApplication.getInstance() != null) {
            // One view name per type, e.g. PASSWORD gives "charm/glisten.connect_PASSWORD".
            String view = "charm/glisten.connect_" + loginMethod.getType().name();
            // Once a factory is registered under this name the check fails, so a second fetch or a
            // retry adds no duplicate button for the same type.
            if (!MobileApplication.getInstance().retrieveView(view).isPresent()) {
                // PASSWORD gets a local credentials form; every other type opens a network connect
                // view.
                if (loginMethod.getType().equals(LoginMethod.Type.PASSWORD)) {
                    MobileApplication.getInstance().addViewFactory(view, () -> new PasswordView(this, loginMethod));                
                } else {
                    MobileApplication.getInstance().addViewFactory(view, () -> new NetworkConnectView(this, loginMethod));                
                }

                ImageView image = new ImageView(getImage(loginMethod.getType()));
                Label button = new Label(loginMethod.getType().name(), image);
                button.setContentDisplay(ContentDisplay.TOP);
                // Clicks on empty space inside the label's bounds, between the text and the image,
                // still count.
                button.setPickOnBounds(true);
                image.setPreserveRatio(true);
                image.setSmooth(true);
                button.setUserData(loginMethod);
                // SKIP keeps this sign-in view out of the history, so going back from the login
                // view passes over it.
                button.setOnMouseClicked(event -> MobileApplication.getInstance().switchView(view, ViewStackPolicy.SKIP));
                loginButtons.getChildren().add(button);
            }
        }
    }
    
    private void fetchLoginMethods(AuthenticationProvider provider) {
        final GluonObservableObject<LoginMethodWrapper> observable = provider.retrieveLoginMethods();
        observable.stateProperty().addListener(new ChangeListener<ConnectState>() {
            @Override
            public void changed(ObservableValue<? extends ConnectState> observedValue, ConnectState oldState, ConnectState newState) {
                // States other than SUCCEEDED and FAILED, such as a running fetch, leave the view
                // unchanged.
                switch (newState) {
                    case SUCCEEDED: {
                        // Each string must exactly match a LoginMethod.Type constant name;
                        // otherwise valueOf throws IllegalArgumentException.
                        for (String loginMethod : observable.get().getLoginMethods()) {
                            addLoginMethod(new LoginMethodImpl(LoginMethod.Type.valueOf(loginMethod), provider.getCloudLinkConfiguration()));
                        }
                        // Puts the button pane back in case a retry panel replaced it after an
                        // earlier failure.
                        setCenter(loginButtons);
                        break;
                    }
                    case FAILED: {
                        // Retry attaches a listener to a fresh observable, so this one is detached
                        // to stop reacting to a failed fetch.
                        observable.stateProperty().removeListener(this);
                        setCenter(loadRetryView(provider));
                        break;
                    }
                }
            }
        });
    }
    
    private VBox loadRetryView(AuthenticationProvider provider) {
        Button retry = new Button("Retry");
        // The panel stays until a later fetch succeeds and restores the button pane.
        retry.setOnAction(e -> fetchLoginMethods(provider));
        Node graphic = MaterialDesignIcon.WARNING.graphic();
        graphic.getStyleClass().add("graphic");
        Label message = new Label("Cannot load login methods right now.");
        message.getStyleClass().add("message");

        VBox vBox = new VBox(10, graphic, message, retry);
        vBox.setAlignment(Pos.CENTER);
        vBox.getStyleClass().add("retry-view");
        return vBox;
    }

    /**
     * Receives JSON such as {"action":"FAILURE","message":"..."} from a login view; an object with
     * no "action" key is ignored entirely, with no navigation and no finished call.
     */
    void authenticated(String json) {
        try (final JsonReader reader = Json.createReaderFactory(null).createReader(new StringReader(json))) {
            final JsonObject object = reader.readObject();
            if (object.containsKey("action")) {
                String action = object.getString("action");
                switch (action) {
                    case "CONNECT":
                        // If the "user" object does not parse to a User, connected is skipped, but
                        // the view still goes back and finished still runs.
                        final User user = UserUtil.fromJson(object.getJsonObject("user"));
                        if (user != null) {
                            authenticator.connected(user);
                        }
                        break;
                    case "DENIED":
                        authenticator.aborted("User cancelled the connect process.");
                        break;
                    case "FAILURE":
                        // JsonObject.getString throws if "message" is absent, so nothing after it
                        // runs.
                        String message = object.getString("message");
                        authenticator.failed(message);
                        break;
                }
                // Runs for every action string, including unrecognised ones, before the
                // authenticator is told the process is finished.
                if (MobileApplication.getInstance() != null) {
                    MobileApplication.getInstance().switchToPreviousView();
                }
                authenticator.finished();
            }
        }
    }
    
}
