/*
 * Padded BorderPane bar with a left-aligned title label in its centre and an optional navigation
 * node on its left. MobileApplication clears both each time it shows a view.
 */
package com.gluonhq.charm.glisten.control;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

public class AppBar extends BorderPane {

    private final Label title = new Label();

    public AppBar() {
        setCenter(title);
        BorderPane.setAlignment(title, Pos.CENTER_LEFT);
        setPadding(new Insets(5));
    }

    /**
     * Passing null removes the left node.
     */
    public void setNavIcon(Node icon) {
        setLeft(icon);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
