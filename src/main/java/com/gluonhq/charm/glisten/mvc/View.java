/*
 * BorderPane page named by its node id. Each time it gains a parent, it hands the application's
 * shared AppBar to updateAppBar, which subclasses override to set the title and nav icon.
 */
package com.gluonhq.charm.glisten.mvc;

import com.gluonhq.charm.glisten.application.MobileApplication;
import com.gluonhq.charm.glisten.control.AppBar;

import javafx.scene.layout.BorderPane;

public class View extends BorderPane {

    public View(String name) {
        setId(name);
        // Runs on every re-attach, not only the first. Detaching (a null parent) is ignored. An
        // application instance must exist before any view is attached.
        parentProperty().addListener((o, oldParent, parent) -> {
            if (parent != null) {
                updateAppBar(MobileApplication.getInstance().getAppBar());
            }
        });
    }

    protected void updateAppBar(AppBar appBar) {
    }
}
