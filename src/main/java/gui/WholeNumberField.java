package gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Textfeld für ganze Zahlen: getippter oder eingefügter Text, der etwas anderes
 * als die Ziffern 0 bis 9 enthält, wird abgewiesen.
 */
public class WholeNumberField
    extends JTextField
{
    protected Document createDefaultModel()
    {
        return new PlainDocument()
        {
            public void insertString(int offs, String str, AttributeSet a)
                    throws BadLocationException
            {
                // Each insert is checked as a whole, so pasting "12a" adds nothing. Removals are
                // not filtered.
                if (str != null && str.matches("[0-9]*"))
                    super.insertString(offs, str, a);
            }
        };
    }
}
