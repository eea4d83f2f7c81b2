/*
 * Builds a demo mobile application whose home view holds three rows: a Sign In button that runs a
 * GlistenAuthenticationView against a local UserService and writes the outcome into a status
 * label; a spinner whose arc progress follows a slider, with a button that toggles its mode; and a
 * two-column table of string arrays. init starts the user service and registers the home view
 * factory. MobileApplication.start later calls that factory through switchView. stop shuts the
 * service down again.
 */
package com.gluonhq.charm.example;

import com.gluonhq.charm.glisten.application.MobileApplication;
import com.gluonhq.charm.glisten.control.AppBar;
import com.gluonhq.charm.glisten.mvc.View;
import com.gluonhq.cloudlink.client.user.Authenticator;
import com.gluonhq.cloudlink.client.user.LoginMethod;
import com.gluonhq.cloudlink.client.user.User;
import com.gluonhq.cloudlink.client.user.UserService;
import com.gluonhq.impl.charm.control.spinner.SpinnerControl;
import com.gluonhq.impl.charm.glisten.connect.view.GlistenAuthenticationView;
import com.sun.javafx.scene.control.skin.TableViewSkin;

import java.util.Arrays;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * The example: a home view with a Sign In button, a spinner and a small table.
 */
public class CharmExample extends MobileApplication {

    /**
     * The service is offered the names of every LoginMethod.Type and one user/password pair. It is
     * created with the application object, so it already exists when init starts it.
     */
    private final UserService userService = new UserService(
            Arrays.stream(LoginMethod.Type.values()).map(Enum::name).toList(), Map.of("demo", "secret"));

    @Override
    public void init() throws Exception {
        // Started before any view exists, so the Sign In button can rely on a running service.
        // stop() below is its counterpart.
        userService.start();
        // Only registered here. MobileApplication calls the factory the first time HOME_VIEW is
        // retrieved, which happens in start(Stage), and caches the result.
        addViewFactory(HOME_VIEW, this::createHomeView);
    }

    @Override
    public void stop() {
        userService.stop();
    }

    private View createHomeView() {
        Label status = new Label("Not signed in");
        // A single authentication view per home view, reused by every click of Sign In.
        GlistenAuthenticationView authenticationView = new GlistenAuthenticationView();
        Button signIn = new Button("Sign In");
        signIn.setOnAction(e -> {
            // The provider is set again on every click, and then authenticate hands over the
            // callbacks that update the status label.
            authenticationView.setAuthenticationProvider(userService);
            authenticationView.authenticate(new Authenticator() {
                @Override
                public void connected(User user) {
                    status.setText("Signed in as " + user.getName());
                }

                @Override
                public void aborted(String message) {
                    status.setText("Cancelled: " + message);
                }

                @Override
                public void failed(String message) {
                    status.setText("Failed: " + message);
                }

                // Left empty so the label keeps the text written by connected, aborted or failed.
                // The tests show finished arrives after each of those.
                @Override
                public void finished() {
                }
            });
        });

        SpinnerControl spinner = new SpinnerControl();
        Slider arcProgress = new Slider(0, 1, 0);
        // Bound, so the spinner's arc progress stays within the slider's 0 to 1 range. Calling set
        // on a bound JavaFX property throws, so only the slider can change it.
        spinner.arcProgressProperty().bind(arcProgress.valueProperty());
        Button mode = new Button("Switch mode");
        // Any mode other than ARC becomes ARC, and ARC becomes INDICATOR. With two modes this
        // simply alternates.
        mode.setOnAction(e -> spinner.setMode(spinner.getMode() == SpinnerControl.SpinnerMode.ARC
                ? SpinnerControl.SpinnerMode.INDICATOR : SpinnerControl.SpinnerMode.ARC));

        TableView<String[]> table = new TableView<>();
        // The skin is set explicitly, so the table does not wait for CSS to create its default
        // one.
        table.setSkin(new TableViewSkin<>(table));
        for (String name : new String[] {"Name", "Born"}) {
            // The column count is read before this column is added, giving "Name" index 0 and
            // "Born" index 1. The captured local lets each cell factory read its own array slot.
            int index = table.getColumns().size();
            TableColumn<String[], String> column = new TableColumn<>(name);
            // Builds a fresh property from the array for each cell. For the row {"Ada", "1815"},
            // Name shows Ada and Born shows 1815. Later edits to the array are not observed.
            column.setCellValueFactory(row -> new SimpleStringProperty(row.getValue()[index]));
            table.getColumns().add(column);
        }
        table.getItems().addAll(new String[] {"Grace", "1906"}, new String[] {"Ada", "1815"}, new String[] {"Alan", "1912"});

        // Rows are stacked 15 pixels apart, and the nodes inside each row are 10 pixels apart.
        VBox content = new VBox(15, new HBox(10, signIn, status), new HBox(10, spinner, arcProgress, mode), table);
        content.setPadding(new Insets(15));
        // The title is set from updateAppBar, which View calls whenever the page gains a parent.
        // MobileApplication.show clears the title just before placing the view, so the title must
        // be set here and not in the constructor.
        View home = new View(HOME_VIEW) {
            @Override
            protected void updateAppBar(AppBar appBar) {
                appBar.setTitleText("Charm Example");
            }
        };
        home.setCenter(content);
        return home;
    }

    public static void main(String[] args) {
        // JavaFX launch calls init, then start on the FX thread, and calls stop when the
        // application exits.
        launch(args);
    }
}
