/*
 * Shows the project plan as a read-only table of tasks, with a field for the hourly wage and a
 * summary line of person-hours and total cost. The Neu, Ändern, Entfernen and Update buttons and
 * the wage field all act on the shared Planung. After a change each one calls updateGUI, which
 * throws the table model away and rebuilds it from Planung. Because rows are added in Planung
 * order and no sorter is set, a selected table row index is used directly as the task index in
 * Planung. Editing controls are enabled only for an admin user, so the project must already have a
 * current user when the panel is built.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import logic.Aufgabe;
import logic.Planung;
import logic.Projekt;
import logic.StatusConst;

public class PlanungsPanel
    extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton jButton_Update = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable1 = new JTable();
    JLabel jLabel_Status = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton jButton_Neu = new JButton();
    JButton jButton_Aendern = new JButton();
    JButton jButton_Entfernen = new JButton();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField_Stundenlohn = new WholeNumberField();
    /**
     * A new model is created on every updateGUI call, so nothing should hold on to an old
     * instance.
     */
    DefaultTableModel aufgabenModel;
    JLabel jLabel3 = new JLabel();
    /**
     * The plan reference is taken once in the constructor, and every later action works on that
     * same object.
     */
    Planung planung;

    public PlanungsPanel(Projekt projekt)
    {
        this.planung = projekt.getPlanung();
        // getCurrentNutzer() must not return null here, or isAdmin() throws NullPointerException.
        // For a non-admin, jbInit disables all four buttons and the wage field, which leaves only
        // the table and its selection usable.
        jbInit(projekt.getCurrentNutzer().isAdmin());
        updateGUI();
    }

    void jbInit(boolean darfAendern)
    {
        this.setLayout(borderLayout1);
        jButton_Update.setEnabled(darfAendern);
        jButton_Update.setActionCommand("Update");
        jButton_Update.setMnemonic('U');
        jButton_Update.setText("Update");
        jButton_Update.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Update_actionPerformed(e);
            }
        });
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel1.setLayout(gridBagLayout1);
        jLabel_Status.setForeground(Color.darkGray);
        jButton_Neu.setEnabled(darfAendern);
        jButton_Neu.setMnemonic('N');
        jButton_Neu.setText("Neu");
        jButton_Neu.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Neu_actionPerformed(e);
            }
        });
        jButton_Aendern.setEnabled(darfAendern);
        jButton_Aendern.setMnemonic('R');
        jButton_Aendern.setText("\u00c4ndern");
        jButton_Aendern.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Aendern_actionPerformed(e);
            }
        });
        jButton_Entfernen.setEnabled(darfAendern);
        jButton_Entfernen.setMnemonic('E');
        jButton_Entfernen.setText("Entfernen");
        jButton_Entfernen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Entfernen_actionPerformed(e);
            }
        });
        jLabel2.setDisplayedMnemonic('S');
        jLabel2.setLabelFor(jTextField_Stundenlohn);
        jLabel2.setText("Stundenlohn");
        jTextField_Stundenlohn.setEnabled(darfAendern);
        jTextField_Stundenlohn.setColumns(5);
        jTextField_Stundenlohn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jTextField_Stundenlohn_actionPerformed(e);
            }
        });
        jLabel3.setText("Aufgabe");
        this.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jLabel3, null);
        jPanel2.add(jButton_Neu, null);
        jPanel2.add(jButton_Aendern, null);
        jPanel2.add(jButton_Entfernen, null);
        jPanel2.add(jButton_Update, null);
        this.add(jPanel1, BorderLayout.CENTER);
        // The scroll pane spans all three columns and takes all spare space (weights 1.0, fill
        // BOTH). The negative internal padding (-98, -232) shrinks the size the layout asks for
        // it, so the panel can pack smaller than the table's default viewport.
        jPanel1.add(jScrollPane1,
                new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), -98, -232));
        jPanel1.add(jLabel_Status, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 0, 8, 8), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 8, 8, 8), 0, 0));
        jPanel1.add(jTextField_Stundenlohn,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        jScrollPane1.getViewport().add(jTable1, null);
        // Single selection keeps getSelectedRow the only selection the handlers need to read.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    void jButton_Update_actionPerformed(ActionEvent e)
    {
        int retval = JOptionPane.showConfirmDialog(this,
                "Mit einem Update werden die eingegeben Personen-,\n" +
                "Dauer- und Statusfelder aktualisiert, und mit dem\n" +
                "tats\u00e4chlichen Projektstatus ersetzt.\n\n" +
                "Sind Sie sicher?",
                "Update",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        // Any answer other than Yes, including closing the confirm dialog, cancels the update.
        if (retval != JOptionPane.YES_OPTION)
        {
            return;
        }

        planung.update();
        updateGUI();
    }

    void jButton_Entfernen_actionPerformed(ActionEvent e)
    {
        // -1 means no row is selected, and the button then does nothing.
        int row = jTable1.getSelectedRow();
        if (row == -1)
        {
            return;
        }
        // The task name is read here only for the message; the same index is read again below
        // after the modal confirm returns.
        int retval = JOptionPane.showConfirmDialog(this,
                "M\u00f6chten sie die Aufgabe \"" + planung.getAufgabeAt(row).getName() + "\" wirklich l\u00f6schen?\n" +
                "(Dabei werden alle untergeordneten T\u00e4tigkeiten und\n" +
                "Termine entfernt)\n\n" +
                "Sind sie sicher?",
                "Aufgabe Entfernen",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        if (retval != JOptionPane.YES_OPTION)
        {
            return;
        }

        Aufgabe aufgabe = planung.getAufgabeAt(row);
        planung.remAufgabe(aufgabe);
        updateGUI();
    }

    void jButton_Neu_actionPerformed(ActionEvent e)
    {
        // A fresh task is passed to the dialog and added to Planung only if the user confirms with
        // OK; on cancel it is dropped.
        Aufgabe aufgabe = new Aufgabe("", 4, 1);
        AufgabenDlg dlg = new AufgabenDlg(this, aufgabe);
        dlg.show();
        if (dlg.userClickedOK())
        {
            try
            {
                planung.addAufgabe(aufgabe);
                updateGUI();
            }
            catch (Exception ex)
            {
                // A failure while adding is only printed: the user sees no message and the table
                // is not refreshed.
                ex.printStackTrace();
            }
        }
    }

    void jButton_Aendern_actionPerformed(ActionEvent e)
    {
        int row = jTable1.getSelectedRow();
        if (row == -1)
        {
            return;
        }
        // The dialog gets the task object held by Planung, and the table is rebuilt only when the
        // dialog reports OK.
        AufgabenDlg dlg = new AufgabenDlg(this, planung.getAufgabeAt(row));
        dlg.show();
        if (dlg.userClickedOK())
        {
            updateGUI();
        }
    }

    /**
     * Rebuilds everything shown from Planung. The anonymous model makes every cell read-only and
     * tells JTable each column's class, which decides the renderer: column 0 TextAreaCell, 1 and 2
     * Integer, everything else String.
     */
    void updateGUI()
    {
        aufgabenModel=new DefaultTableModel() {
            public boolean isCellEditable(int row,int col) {
                return false;
            }
            public Class getColumnClass(int c) {
                switch(c) {
                    case 0: return TextAreaCell.class;
                    case 1: return Integer.class;
                    case 2: return Integer.class;
                    default: return String.class;
                }
            }
        };
        jTable1.setModel(aufgabenModel);
        String[] columnNames = { "Aufgabe", "Personen", "Dauer", "Status" };
        // Setting the identifiers recreates the table's columns, so the preferred widths below
        // must be set after this line or they would be lost.
        aufgabenModel.setColumnIdentifiers(columnNames);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(430);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(20);
        jTextField_Stundenlohn.setText(
                Integer.toString(planung.getStundenlohn()));
        // The total is person-hours times the hourly wage, e.g. 120 hours at 50 gives
        // "Personenstunden: 120, Gesamtsumme: 6000,- DM".
        jLabel_Status.setText(
                "Personenstunden: " + planung.getPersonenStunden() +
                ", Gesamtsumme: " + (planung.getPersonenStunden()*
                                     planung.getStundenlohn()) + ",- DM");

        for (int i = 0; i < planung.getAufgabenCount(); i++)
        {
            Aufgabe aufgabe = planung.getAufgabeAt(i);
            // The array order must match columnNames: name, persons, duration, status; the status
            // slot is filled by the switch below.
            Object[] row = new Object[] {
                    aufgabe.getName(),
                    new Integer(aufgabe.getPersonenZahl()),
                    new Integer(aufgabe.getDauer()),
                    "" // status
            };
            // INARBEIT and ERLEDIGT have their own labels; every other value shows as "Geplant".
            switch (aufgabe.getStatus())
            {
                case StatusConst.INARBEIT:
                    row[3] = "In Arbeit";
                    break;
                case StatusConst.ERLEDIGT:
                    row[3] = "Erledigt";
                    break;
                default:
                    row[3] = "Geplant";
                    break;
            }
            aufgabenModel.addRow(row);
        }
    }

    /**
     * Runs when Enter is pressed in the wage field. Within this panel it is the only code that
     * writes the wage to Planung.
     */
    void jTextField_Stundenlohn_actionPerformed(ActionEvent e)
    {
        // An empty field (or a number too large for an int) keeps the wage, and updateGUI shows it
        // again.
        try
        {
            planung.setStundenlohn(Integer.parseInt(jTextField_Stundenlohn.getText()));
        }
        catch (NumberFormatException ex)
        {
        }
        updateGUI();
    }
}
