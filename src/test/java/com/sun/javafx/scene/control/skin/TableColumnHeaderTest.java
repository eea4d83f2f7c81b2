/*
 * Tests the column header behaviour of TableViewSkin on a shown two-column table. Synthetic mouse
 * events fired at a header should cycle its column's sort through ascending, descending and off, a
 * shift-click should add to a multi-column sort, and a press, drag and release should move a
 * column. The header should also mirror the column's style classes and open the column's context
 * menu on request.
 */
package com.sun.javafx.scene.control.skin;

import com.gluonhq.charm.Fx;

import java.util.List;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TableColumnHeaderTest {

    private TableView<String> table;
    private final TableColumn<String, String> first = new TableColumn<>("First");
    private final TableColumn<String, String> second = new TableColumn<>("Second");

    @Before
    public void show() throws Exception {
        Fx.run(() -> {
            table = new TableView<>();
            table.getColumns().addAll(List.of(first, second));
            // The skin is set before the stage is shown, so its headers exist when the tests look
            // them up.
            table.setSkin(new TableViewSkin<>(table));
            Stage stage = new Stage();
            stage.setScene(new Scene(table, 300, 200));
            stage.show();
        });
    }

    private TableColumnHeader header(TableColumn<?, ?> column) {
        // The lookup can also match nodes that are not TableColumnHeader, so it filters by type
        // and column. get throws if no header matches.
        return (TableColumnHeader) table.lookupAll(".column-header").stream()
                .filter(h -> h instanceof TableColumnHeader && ((TableColumnHeader) h).getTableColumn() == column)
                .findFirst().get();
    }

    private void mouse(EventType<MouseEvent> type, TableColumn<?, ?> column, double x, boolean shift) {
        // The primary button counts as held except on release. stillSincePress is true only at x
        // 5, so a press and release there form a click, while a release at 150 after a drag does
        // not.
        Event.fireEvent(header(column), new MouseEvent(type, x, 5, 0, 0, MouseButton.PRIMARY, 1, shift,
                false, false, false, type != MouseEvent.MOUSE_RELEASED, false, false, false, false, x == 5, null));
    }

    private void click(TableColumn<?, ?> column, boolean shift) {
        // Press and release at the same x of 5, with the mouse reported as unmoved, make a plain
        // click.
        mouse(MouseEvent.MOUSE_PRESSED, column, 5, shift);
        mouse(MouseEvent.MOUSE_RELEASED, column, 5, shift);
    }

    @Test
    public void clicksSortAscendingDescendingAndOff() throws Exception {
        Fx.run(() -> {
            // Per the assertions below, the first click sorts ascending, the second descending,
            // and the third removes the column from the sort order.
            click(first, false);
            assertEquals(List.of(first), table.getSortOrder());
            assertEquals(TableColumn.SortType.ASCENDING, first.getSortType());
            click(first, false);
            assertEquals(TableColumn.SortType.DESCENDING, first.getSortType());
            click(first, false);
            assertTrue(table.getSortOrder().isEmpty());
            click(first, false);
            // first is put back into the sort, then a shift-click appends second. A plain click on
            // second then replaces the order with second alone.
            click(second, true);
            assertEquals(List.of(first, second), table.getSortOrder());
            click(second, false);
            assertEquals(List.of(second), table.getSortOrder());
        });
    }

    @Test
    public void dragReordersColumns() throws Exception {
        Fx.run(() -> {
            // Dragging first's header from x 5 to 150 in the 300-wide scene is expected to drop it
            // after second.
            mouse(MouseEvent.MOUSE_PRESSED, first, 5, false);
            mouse(MouseEvent.MOUSE_DRAGGED, first, 150, false);
            mouse(MouseEvent.MOUSE_RELEASED, first, 150, false);
            assertEquals(List.of(second, first), table.getColumns());
        });
    }

    @Test
    public void followsStyleClassesAndShowsContextMenu() throws Exception {
        Fx.run(() -> {
            // A style class added to the column after the header exists is expected to appear on
            // the header as well.
            first.getStyleClass().add("money");
            assertTrue(header(first).getStyleClass().contains("money"));
            ContextMenu menu = new ContextMenu(new MenuItem("Hide"));
            first.setContextMenu(menu);
            // Requests the menu at x and y 5 (screen position 10, 10), marked as not
            // keyboard-triggered and with no pick result.
            Event.fireEvent(header(first), new ContextMenuEvent(ContextMenuEvent.CONTEXT_MENU_REQUESTED,
                    5, 5, 10, 10, false, null));
            assertTrue(menu.isShowing());
        });
    }
}
