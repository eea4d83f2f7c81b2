/*
 * Routes mouse events to TableColumnHeader's static _lambda$static$53 through one shared
 * EventHandler.
 */
package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/*
 * Stateless mouse handler shared as a single instance; forwards to lambda$static$53.
 */
final class TableColumnHeaderHandler6 implements EventHandler {

    /**
     * Built once when the class initializes and returned by every lambdaFactory$ call; sharing
     * works because handle reads no instance state.
     */
    private static final TableColumnHeaderHandler6 instance =
        new TableColumnHeaderHandler6();

    private TableColumnHeaderHandler6() {
    }

    public static EventHandler lambdaFactory$() {
        return TableColumnHeaderHandler6.instance;
    }

    @Override
    @Hidden
    public void handle(Event event) {
        TableColumnHeader._lambda$static$53((MouseEvent) event);
    }
}
