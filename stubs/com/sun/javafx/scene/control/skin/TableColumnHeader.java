/*
 * Stand-in for JavaFX 8's column header, which is not served: it is built on JavaFX 21's header, which draws, sizes
 * and reorders it, and it installs the nine handler classes of this package where JavaFX 8 did, with their bodies.
 */
package com.sun.javafx.scene.control.skin;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.WeakInvalidationListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.WeakListChangeListener;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumnBase;
import javafx.scene.control.TableView;
import javafx.scene.control.skin.TableViewSkinBase;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TableColumnHeader extends javafx.scene.control.skin.TableColumnHeader {

    // JavaFX 21's own handlers, shared by all its headers
    private static EventHandler<? super MouseEvent> mousePressedHandler;
    private static EventHandler<? super MouseEvent> mouseDraggedHandler;
    private static EventHandler<? super MouseEvent> mouseReleasedHandler;
    private static EventHandler<? super ContextMenuEvent> contextMenuRequestedHandler;

    private final TableView table;
    private final Callback propertyChangedCallback = TableColumnHeaderCallback4.lambdaFactory$(this);
    private final InvalidationListener sortableListener = o -> propertyChangedCallback.call("TABLE_COLUMN_SORTABLE");
    private final ListChangeListener sortOrderListener = TableColumnHeaderListener1.lambdaFactory$(this);
    private final ListChangeListener visibleLeafColumnsListener = TableColumnHeaderListener2.lambdaFactory$(this);
    private final ListChangeListener styleClassListener = TableColumnHeaderListener3.lambdaFactory$(this);
    private int sortPos = -1;

    public TableColumnHeader(TableViewSkinBase skin, TableColumnBase column) {
        super(column);
        table = (TableView) skin.getSkinnable();
        column.sortableProperty().addListener(new WeakInvalidationListener(sortableListener));
        table.getSortOrder().addListener(new WeakListChangeListener(sortOrderListener));
        table.getVisibleLeafColumns().addListener(new WeakListChangeListener(visibleLeafColumnsListener));
        column.getStyleClass().addListener(new WeakListChangeListener(styleClassListener));

        mousePressedHandler = getOnMousePressed();
        mouseDraggedHandler = getOnMouseDragged();
        mouseReleasedHandler = getOnMouseReleased();
        contextMenuRequestedHandler = getOnContextMenuRequested();
        setOnMousePressed(TableColumnHeaderHandler6.lambdaFactory$());
        setOnMouseDragged(TableColumnHeaderHandler7.lambdaFactory$());
        setOnMouseReleased(TableColumnHeaderHandler8.lambdaFactory$());
        setOnContextMenuRequested(TableColumnHeaderHandler9.lambdaFactory$());
        setOnDragDetected(TableColumnHeaderHandler5.lambdaFactory$());
        updateSortPosition();
    }

    Object _lambda$new$49(String property) {
        // Any property name other than TABLE_COLUMN_SORTABLE is ignored in this stub, whereas
        // JavaFX 8's header reacted to several column property changes through this path; here
        // only sortableListener calls it.
        if ("TABLE_COLUMN_SORTABLE".equals(property)) {
            updateSortPosition();
        }
        return null;
    }

    void _lambda$new$50(ListChangeListener.Change change) {
        updateSortPosition();
    }

    void _lambda$new$51(ListChangeListener.Change change) {
        updateSortPosition();
    }

    void _lambda$new$52(ListChangeListener.Change change) {
        getStyleClass().setAll("column-header");
        getStyleClass().addAll(getTableColumn().getStyleClass());
    }

    static void _lambda$static$53(MouseEvent event) {
        mousePressedHandler.handle(event);
    }

    static void _lambda$static$54(MouseEvent event) {
        mouseDraggedHandler.handle(event);
    }

    static void _lambda$static$55(MouseEvent event) {
        TableColumnHeader header = (TableColumnHeader) event.getSource();
        if (header.getTableHeaderRow().isReordering()) {
            mouseReleasedHandler.handle(event);
        } else if (event.isStillSincePress() && event.getButton() == MouseButton.PRIMARY) {
            header.sortColumn(event.isShiftDown());
        }
        event.consume();
    }

    static void _lambda$static$56(ContextMenuEvent event) {
        contextMenuRequestedHandler.handle(event);
    }

    static void _lambda$initUI$57(MouseEvent event) {
        event.consume();
    }

    // the column's place among the visible, sortable columns of the sort order; -1 when it is not there
    private void updateSortPosition() {
        // This stub only records the position, which sortColumn then reads; JavaFX 8's header also
        // rebuilt its sort arrow and order marks at this point, which here are left to the JavaFX
        // 21 superclass.
        List<TableColumnBase> sortOrder = new ArrayList<>(table.getSortOrder());
        sortOrder.removeIf(column -> !column.isSortable() || !column.isVisible());
        sortPos = sortOrder.indexOf(getTableColumn());
    }

    private void sortColumn(boolean addColumn) {
        TableColumn column = (TableColumn) getTableColumn();
        if (!column.getColumns().isEmpty() || !column.isSortable()) {
            return;
        }
        ObservableList<TableColumn> sortOrder = table.getSortOrder();
        if (sortPos == -1 || !addColumn && sortOrder.size() > 1) {
            column.setSortType(TableColumn.SortType.ASCENDING);
            if (addColumn) {
                sortOrder.add(column);
            } else {
                sortOrder.setAll(column);
            }
        } else if (column.getSortType() == TableColumn.SortType.ASCENDING) {
            column.setSortType(TableColumn.SortType.DESCENDING);
        } else {
            sortOrder.remove(column);
        }
    }
}
