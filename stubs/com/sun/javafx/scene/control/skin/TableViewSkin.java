/*
 * Stand-in for JavaFX 8's table skin, which is not served: JavaFX 21's skin, whose header row is built of the
 * stand-in TableColumnHeader for the leaf columns.
 */
package com.sun.javafx.scene.control.skin;

import javafx.scene.control.TableColumnBase;
import javafx.scene.control.TableView;
import javafx.scene.control.skin.NestedTableColumnHeader;
import javafx.scene.control.skin.TableHeaderRow;

public class TableViewSkin<T> extends javafx.scene.control.skin.TableViewSkin<T> {

    public TableViewSkin(TableView<T> table) {
        super(table);
    }

    @Override
    protected TableHeaderRow createTableHeaderRow() {
        return new TableHeaderRow(this) {
            @Override
            protected NestedTableColumnHeader createRootHeader() {
                return new NestedTableColumnHeader(null) {
                    @Override
                    protected javafx.scene.control.skin.TableColumnHeader createTableColumnHeader(TableColumnBase column) {
                        return column != null && column.getColumns().isEmpty()
                                ? new TableColumnHeader(TableViewSkin.this, column) : super.createTableColumnHeader(column);
                    }
                };
            }
        };
    }
}
