/*
 * Adapts one TableColumnHeader to Callback: lambdaFactory$ builds a new instance per header
 * through the private create, and each call casts its argument to String and returns the header's
 * _lambda$new$49 result.
 */
package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.util.Callback;

/*
 * Forwards the callback's String argument to the header's lambda$new$49 body.
 */
final class TableColumnHeaderCallback4 implements Callback {

    private final TableColumnHeader header;

    private TableColumnHeaderCallback4(TableColumnHeader header) {
        this.header = header;
    }

    private static Callback create(TableColumnHeader header) {
        return new TableColumnHeaderCallback4(header);
    }

    public static Callback lambdaFactory$(TableColumnHeader header) {
        return TableColumnHeaderCallback4.create(header);
    }

    @Override
    @Hidden
    public Object call(Object it) {
        // An argument that is not a String throws ClassCastException before the header is reached.
        return header._lambda$new$49((String) it);
    }
}
