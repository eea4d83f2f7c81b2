/*
 * Passes list change notifications to one TableColumnHeader: lambdaFactory$ creates a fresh
 * listener per header through the private create, and onChanged hands each Change unchanged to
 * that header's _lambda$new$52.
 */
package com.sun.javafx.scene.control.skin;

import jdk.internal.vm.annotation.Hidden;

import javafx.collections.ListChangeListener;

/*
 * Forwards list changes to the header's lambda$new$52 body.
 */
final class TableColumnHeaderListener3 implements ListChangeListener {

    /**
     * Final and set only in the constructor, so a listener stays bound to the header it was made
     * for.
     */
    private final TableColumnHeader header;

    private TableColumnHeaderListener3(TableColumnHeader header) {
        this.header = header;
    }

    private static ListChangeListener create(TableColumnHeader header) {
        return new TableColumnHeaderListener3(header);
    }

    public static ListChangeListener lambdaFactory$(TableColumnHeader header) {
        return TableColumnHeaderListener3.create(header);
    }

    @Override
    @Hidden
    public void onChanged(ListChangeListener.Change change) {
        header._lambda$new$52(change);
    }
}
