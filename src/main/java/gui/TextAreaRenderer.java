/*
 * Draws table cells with a single JTextArea. That same component is reconfigured and returned for
 * every cell the table paints. Each call therefore resets the foreground, background, font and
 * text, because any value left from the previous cell would otherwise show in the next.
 */
package gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Zeichnet eine TextAreaCell mehrzeilig, mit ihrer Hintergrundfarbe, falls
 * sie eine hat. Eine leere Zelle (null) bleibt leer.
 */
public class TextAreaRenderer
    extends JTextArea
    implements TableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The value must be a TextAreaCell or null. Any other type makes this cast throw
        // ClassCastException.
        TextAreaCell cell = (TextAreaCell) value;
        Color background = (cell == null) ? null : cell.getBackground(null);
        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            // The selection colours take precedence over the cell's own background.
            setBackground(table.getSelectionBackground());
        }
        else
        {
            setForeground(table.getForeground());
            // If a cell has no colour of its own, or the cell is null, the table's background is
            // used.
            setBackground(background != null ? background : table.getBackground());
        }
        setFont(table.getFont());
        setText(cell == null ? "" : cell.getText());
        return this;
    }
}
