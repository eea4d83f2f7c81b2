package com.gluonhq.charm.glisten.visual;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Material design icons. The icon font is missing: a Unicode character stands for each glyph.
 */
public enum MaterialDesignIcon {
    ARROW_BACK("\u2190"), WARNING("\u26a0");

    private final String glyph;

    MaterialDesignIcon(String glyph) {
        this.glyph = glyph;
    }

    /**
     * Each call returns a new Label, since a node can have only one parent.
     */
    public Node graphic() {
        return new Label(glyph);
    }

    public Button button(EventHandler<ActionEvent> handler) {
        // The button has no text, only the glyph.
        Button button = new Button(null, graphic());
        button.setOnAction(handler);
        return button;
    }
}
