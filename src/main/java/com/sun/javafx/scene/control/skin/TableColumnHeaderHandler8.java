/*
 * Routes mouse events to TableColumnHeader's static _lambda$static$55 through one shared
 * EventHandler.
 */
package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/*
 * Stateless mouse handler shared as a single instance; forwards to lambda$static$55.
 */
final class TableColumnHeaderHandler8 implements EventHandler {

    /**
     * Built once when the class initializes and returned by every lambdaFactory$ call; sharing
     * works because handle reads no instance state.
     */
    private static final TableColumnHeaderHandler8 instance =
        new TableColumnHeaderHandler8();

    private TableColumnHeaderHandler8() {
    }

    public static EventHandler lambdaFactory$() {
        return TableColumnHeaderHandler8.instance;
    }

    @Override
    @Hidden
    public void handle(Event event) {
        TableColumnHeader._lambda$static$55((MouseEvent) event);
    }
}
