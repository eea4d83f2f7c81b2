/*
 * Routes context menu events to TableColumnHeader's static _lambda$static$56 through one shared
 * EventHandler.
 */
package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.ContextMenuEvent;

/*
 * Stateless context menu handler shared as a single instance; forwards to lambda$static$56.
 */
final class TableColumnHeaderHandler9 implements EventHandler {

    /**
     * Built once when the class initializes and returned by every lambdaFactory$ call; sharing
     * works because handle reads no instance state.
     */
    private static final TableColumnHeaderHandler9 instance =
        new TableColumnHeaderHandler9();

    private TableColumnHeaderHandler9() {
    }

    public static EventHandler lambdaFactory$() {
        return TableColumnHeaderHandler9.instance;
    }

    @Override
    @Hidden
    public void handle(Event event) {
        TableColumnHeader._lambda$static$56((ContextMenuEvent) event);
    }
}
