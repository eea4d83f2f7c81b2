/*
 * Routes mouse events to TableColumnHeader's static _lambda$initUI$57 through one shared
 * EventHandler.
 */
package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/*
 * Stateless mouse handler shared as a single instance; forwards to lambda$initUI$57.
 */
final class TableColumnHeaderHandler5 implements EventHandler {

    /**
     * Built once when the class initializes and returned by every lambdaFactory$ call; sharing
     * works because handle reads no instance state.
     */
    private static final TableColumnHeaderHandler5 instance =
        new TableColumnHeaderHandler5();

    private TableColumnHeaderHandler5() {
    }

    public static EventHandler lambdaFactory$() {
        return TableColumnHeaderHandler5.instance;
    }

    @Override
    @Hidden
    public void handle(Event event) {
        TableColumnHeader._lambda$initUI$57((MouseEvent) event);
    }
}
