/*
 * Small JavaFX Application base that keeps named views, builds each one lazily from a registered
 * factory and caches it, and shows one view at a time in the centre of a BorderPane under a shared
 * AppBar. switchView can push the outgoing view onto a back stack, and switchToPreviousView pops
 * from that stack. The constructor stores itself in a static field so that views can reach the app
 * bar. start shows HOME_VIEW, so a factory for that name has to be registered before start runs.
 */
package com.gluonhq.charm.glisten.application;

import com.gluonhq.charm.glisten.control.AppBar;
import com.gluonhq.charm.glisten.mvc.View;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

public abstract class MobileApplication extends Application {

    public static final String HOME_VIEW = "home";

    /**
     * Each new instance overwrites this field. The tests build a fresh application per test and
     * rely on views attaching to the newest one.
     */
    private static MobileApplication instance;

    private final Map<String, Supplier<View>> viewFactories = new HashMap<>();
    /**
     * Holds views already built. Once a name is here, its factory is not called again, so
     * re-registering a factory does not replace a built view.
     */
    private final Map<String, View> views = new HashMap<>();
    private final Deque<View> viewStack = new ArrayDeque<>();
    private final AppBar appBar = new AppBar();
    private final BorderPane root = new BorderPane();
    private View currentView;

    public MobileApplication() {
        instance = this;
    }

    public static MobileApplication getInstance() {
        return instance;
    }

    public void addViewFactory(String viewName, Supplier<View> factory) {
        viewFactories.put(viewName, factory);
    }

    /**
     * True for a name that only has a factory, even though no view has been built yet.
     */
    public boolean isViewPresent(String viewName) {
        return viewFactories.containsKey(viewName) || views.containsKey(viewName);
    }

    public Optional<View> retrieveView(String viewName) {
        // An unknown name gives an empty Optional. A factory that returns null leaves a null
        // entry, so later calls also give an empty Optional without calling the factory again.
        if (!views.containsKey(viewName) && viewFactories.containsKey(viewName)) {
            views.put(viewName, viewFactories.get(viewName).get());
        }
        return Optional.ofNullable(views.get(viewName));
    }

    public Optional<View> switchView(String viewName, ViewStackPolicy policy) {
        Optional<View> view = retrieveView(viewName);
        view.ifPresent(v -> {
            // SKIP, and the very first switch (when nothing is shown yet), push nothing. USE
            // pushes the current view even when the same name is being switched to.
            if (policy == ViewStackPolicy.USE && currentView != null) {
                viewStack.push(currentView);
            }
            show(v);
        });
        return view;
    }

    public Optional<View> switchToPreviousView() {
        // poll returns null on an empty stack, so nothing changes. The view that is left is not
        // pushed anywhere, so going back only walks backwards.
        Optional<View> view = Optional.ofNullable(viewStack.poll());
        view.ifPresent(this::show);
        return view;
    }

    public AppBar getAppBar() {
        return appBar;
    }

    @Override
    public void start(Stage stage) {
        root.setTop(appBar);
        switchView(HOME_VIEW, ViewStackPolicy.SKIP);
        stage.setScene(new Scene(root, 400, 600));
        stage.show();
    }

    // the view updates the app bar when it is put in the root (see View)
    private void show(View view) {
        // The nav icon and title are cleared before setCenter. The new view's parent listener then
        // fills them in, so a view that overrides nothing shows an empty bar.
        currentView = view;
        appBar.setNavIcon(null);
        appBar.setTitleText(null);
        root.setCenter(view);
    }
}
