package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/*
 * Stateless mouse handler shared as a single instance; forwards to lambda$initUI$57.
 */
final class TableColumnHeaderHandler5 implements EventHandler {

    private static final com.sun.javafx.scene.control.skin.TableColumnHeaderHandler5 instance =
        new com.sun.javafx.scene.control.skin.TableColumnHeaderHandler5();

    private TableColumnHeaderHandler5() {
    }

    public static EventHandler lambdaFactory$() {
        return com.sun.javafx.scene.control.skin.TableColumnHeaderHandler5.instance;
    }

    @Override
    @Hidden
    public void handle(Event event) {
        TableColumnHeader._lambda$initUI$57((MouseEvent) event);
    }
}
