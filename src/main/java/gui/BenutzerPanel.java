/*
 * Shows the project's users in a list above the timetable of the selected user, and lets users and
 * appointments be created, changed or removed through dialogs. The list mirrors nutzerVerwaltung
 * by position, so every handler turns a list index straight into getNutzerAt. Choosing an entry
 * stores it in selectedNutzer and calls updateTerminPlan, which rebuilds the table for the week in
 * anzeigeWoche and enables buttons by the current user's admin flag. Handlers that change data
 * call updateBenutzerListe or updateTerminPlan afterwards so both views follow the model.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import logic.Datum;
import logic.Nutzer;
import logic.Nutzerverwaltung;
import logic.Projekt;
import logic.StatusConst;
import logic.Stundenplan;
import logic.Termin;

/**
 * Implementing StatusConst lets the status cases GEPLANT and VERZOEGERT and the colours
 * COLOR_GEPLANT and COLOR_VERZOEGERT be used unqualified.
 */
public class BenutzerPanel
    extends JPanel
    implements StatusConst
{
  JSplitPane jSplitPane1 = new JSplitPane();
  JButton jButton_NEntfernen = new JButton();
  JButton jButton_NAendern = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton jButton_NNeu = new JButton();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton jButton_IncWoche = new JButton();
  JButton jButton_TAendern = new JButton();
  JScrollPane jScrollPane2 = new JScrollPane();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  JButton jButton_DecWoche = new JButton();
  JLabel jLabel_Woche = new JLabel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JTable jTable_Termine = new JTable();
  /**
   * Holds one display string per user, in the same order as nutzerVerwaltung; list index i and
   * getNutzerAt(i) name the same user.
   */
  DefaultListModel nutzerListModel = new DefaultListModel();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JList jList_Nutzer = new JList();
  /**
   * Replaced by a new model on each updateTerminPlan call; jButton_TAendern_actionPerformed reads
   * the date string of the selected row from it.
   */
  DefaultTableModel terminModel;

  private Nutzerverwaltung nutzerVerwaltung;
  private Projekt projekt;
  /**
   * Null while no list entry is selected, which keeps the week and appointment buttons disabled.
   */
  private Nutzer selectedNutzer;
  /**
   * Lowest value is 1, kept by the decrement handler; the increment handler sets no upper bound.
   */
  private int anzeigeWoche = 1; // startwoche

  /**
   * jbInit must run before the two update calls because they use the widgets it sets up. Nothing
   * is selected yet, so updateTerminPlan only sets the admin buttons and disables the week and
   * appointment buttons.
   */
  public BenutzerPanel(Projekt projekt)
  {
    this.nutzerVerwaltung = projekt.getNutzerverwaltung();
    this.projekt = projekt;
    jbInit();

    updateBenutzerListe();
    updateTerminPlan();
  }
  void jbInit()
  {
    jSplitPane1.setOneTouchExpandable(true);
    jButton_NEntfernen.setMnemonic('E');
    jButton_NEntfernen.setText("Entf.");
    jButton_NEntfernen.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_NEntfernen_actionPerformed(e);
      }
    });
    jButton_NAendern.setToolTipText("");
    jButton_NAendern.setMnemonic('R');
    jButton_NAendern.setText("\u00c4ndern");
    jButton_NAendern.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_NAendern_actionPerformed(e);
      }
    });
    jButton_NNeu.setToolTipText("");
    jButton_NNeu.setMnemonic('N');
    jButton_NNeu.setText("Neu");
    jButton_NNeu.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_NNeu_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    jPanel2.setLayout(borderLayout2);

    jButton_IncWoche.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_IncWoche_actionPerformed(e);
      }
    });
    jButton_IncWoche.setText(">");
    jButton_IncWoche.setMnemonic('>');
    jButton_TAendern.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_TAendern_actionPerformed(e);
      }
    });
    jButton_TAendern.setText("Termin \u00c4ndern");
    jButton_TAendern.setMnemonic('T');
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    // Starts disabled because week 1 is the lowest; updateTerminPlan re-enables it once
    // anzeigeWoche is above 1.
    jButton_DecWoche.setEnabled(false);
    jButton_DecWoche.setToolTipText("");
    jButton_DecWoche.setMnemonic('<');
    jButton_DecWoche.setText("<");
    jButton_DecWoche.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_DecWoche_actionPerformed(e);
      }
    });

    jLabel_Woche.setText("Woche: 1");
    jPanel5.setLayout(borderLayout3);
    jPanel4.setLayout(flowLayout4);
    jPanel3.setLayout(flowLayout3);
    jPanel6.setLayout(flowLayout2);
    jPanel7.setLayout(borderLayout4);
    jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 24));
    jLabel1.setForeground(Color.darkGray);
    jLabel1.setText("Stundenplan");
    this.setLayout(borderLayout1);
    jList_Nutzer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Each finished selection change reloads selectedNutzer and the timetable.
    jList_Nutzer.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        jList_Nutzer_valueChanged(e);
      }
    });
    jList_Nutzer.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jList_Nutzer_mouseClicked(e);
      }
    });
    jList_Nutzer.setToolTipText("Doppelklicken f\u00fcr Details");

    jList_Nutzer.setModel(nutzerListModel);
    jTable_Termine.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jTable_Termine_mouseClicked(e);
      }
    });
    jScrollPane2.setToolTipText("Doppelklicken zum \u00c4ndern");
    jTable_Termine.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
    // The Tätigkeit cell holds two lines, the task name and the activity, so rows are made taller
    // than the default.
    jTable_Termine.setRowHeight(32);
    // Matches getColumnClass in the table model, which reports TextAreaCell for column 1, so that
    // column is drawn by TextAreaRenderer.
    jTable_Termine.setDefaultRenderer(TextAreaCell.class, new TextAreaRenderer());
    this.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jPanel2, JSplitPane.TOP);
    jPanel2.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_NNeu, null);
    jPanel1.add(jButton_NAendern, null);
    jPanel1.add(jButton_NEntfernen, null);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList_Nutzer, null);
    jSplitPane1.add(jPanel5, JSplitPane.BOTTOM);
    jPanel5.add(jScrollPane2, BorderLayout.CENTER);
    jPanel5.add(jPanel6, BorderLayout.NORTH);
    jPanel6.add(jLabel1, null);
    jPanel5.add(jPanel7, BorderLayout.SOUTH);
    jPanel7.add(jPanel4, BorderLayout.WEST);
    jPanel4.add(jButton_DecWoche, null);
    jPanel4.add(jLabel_Woche, null);
    jPanel4.add(jButton_IncWoche, null);
    jPanel7.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jButton_TAendern, null);
    jScrollPane2.getViewport().add(jTable_Termine, null);
    jTable_Termine.setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * There is no upper limit; the button stays enabled for any week once a user is selected.
   */
  void jButton_IncWoche_actionPerformed(ActionEvent e)
  {
    anzeigeWoche++;
    updateTerminPlan();
  }

  void jButton_DecWoche_actionPerformed(ActionEvent e)
  {
    // Guards week 1 as the lower bound, even though the button itself is also disabled at week 1.
    if (anzeigeWoche > 1)
    {
      anzeigeWoche--;
      updateTerminPlan();
    }

  }

  void jButton_TAendern_actionPerformed(ActionEvent e)
  {
    int row = jTable_Termine.getSelectedRow();

    // kein termin selektiert
    if (row == -1) return;

    // datum des selektierten termins holen
    Datum datum = new Datum( (String) terminModel.getValueAt(row, 0));
    // selectedNutzer is set here because the button, and the double-click that reuses it, is only
    // enabled while a user is selected.
    Stundenplan stdplan = selectedNutzer.getStundenplan();
    Termin termin = stdplan.getTermin(datum);
    // gibt es !keinen! termin für dieses datum
    if (termin == null)
    {
      // darf der aktuelle nutzer neue termine eintragen?
      if (!projekt.getCurrentNutzer().isAdmin())
        return;
      // Only admins get an empty appointment to fill in for a free slot; others return above
      // without a dialog.
      termin = new Termin();
    }

    // Non-admins editing their own plan open the dialog with darfAendern false.
    boolean darfAendern = projekt.getCurrentNutzer().isAdmin();

    TerminDlg dlg = new TerminDlg(this, termin, projekt, darfAendern);
    dlg.show();
    // addTermin runs for new and existing appointments alike, with the same date the slot was
    // looked up by.
    if (dlg.userClickedOK())
      stdplan.addTermin(datum, termin);

    // Runs even after Cancel, so the table always shows the plan's current state.
    updateTerminPlan();
  }

  void jList_Nutzer_mouseClicked(MouseEvent e)
  {
    // A double-click on a user opens the same dialog as the Ändern button.
    if (e.getClickCount() >= 2)
      jButton_NAendern_actionPerformed(null);
  }

  void jButton_NAendern_actionPerformed(ActionEvent e)
  {
    int index = jList_Nutzer.getSelectedIndex();

    if (index == -1)
      return;

    Nutzer nutzer = nutzerVerwaltung.getNutzerAt(index);

    // Example: a non-admin opening another user's entry gets all three flags at their defaults, so
    // nothing is editable and only viewing is possible.
    boolean darfDatenAendern = false;
    boolean darfPWAendern = false;
    boolean altesPWNotwendig = true;

    // admins dürfen !immer! daten bearbeiten
    if (projekt.getCurrentNutzer().isAdmin())
    {
      darfDatenAendern = true;
      darfPWAendern = true;
      // admins müssen das alte passwort nicht wissen
      altesPWNotwendig = false;
    }

    // der aktuelle nutzer darf das pw bearbeiten
    // aber dazu muss das alte pw bekannt sein
    if (projekt.getCurrentNutzer() == nutzer)
    {
      // This check runs after the admin block, so an admin editing their own entry ends with
      // altesPWNotwendig true again. The comparison is by reference, not by login name.
      altesPWNotwendig = true;
      darfPWAendern = true;
    }

    BenutzerDlg dlg = new BenutzerDlg(this, nutzer, darfDatenAendern,
                                      darfPWAendern, altesPWNotwendig);
    dlg.show();

    // Rebuilding the list clears its selection; restoring the old index fires the selection
    // listener, which reloads selectedNutzer and the timetable.
    updateBenutzerListe();
    jList_Nutzer.setSelectedIndex(index);
  }

  void jButton_NEntfernen_actionPerformed(ActionEvent e)
  {
    // index des ausgewählten nutzers holen
    int index = jList_Nutzer.getSelectedIndex();

    // kein nutzer ausgewählt => zurück
    if (index == -1)
      return;

    // nutzer-objekt an dem index holen
    Nutzer nutzer = nutzerVerwaltung.getNutzerAt(index);

    // sicher? senil?
    int ret = JOptionPane.showConfirmDialog(this,
        "Möchten sie den Benutzer \"" + nutzer.getVorname() + " " +
                                            nutzer.getName() +
        "\" wirklich entfernen?", "Benutzer entfernen",
        JOptionPane.YES_NO_OPTION);

    // rück-nahme denn nicht JA wurde geklickt
    if (ret != JOptionPane.YES_OPTION)
      return;

    try
    {
      nutzerVerwaltung.remNutzer(nutzer.getLoginName());

      updateBenutzerListe();

      // nachdem ein nutzer gelöscht wurde
      // muss ein index ausgewählt sein
      if (index > nutzerVerwaltung.getNutzerCount() - 1)
        index = nutzerVerwaltung.getNutzerCount() - 1;

      // Example: with five users and the last one (index 4) removed, the count drops to 4 and
      // index is clamped to 3, the new last entry.
      jList_Nutzer.setSelectedIndex(index);
    }
    catch (Exception ex)
    {
      // Any exception from removal ends up here and is shown as an error with its message; the
      // list is left as it was.
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  void jButton_NNeu_actionPerformed(ActionEvent e)
  {
    Nutzer neuerNutzer = new Nutzer(nutzerVerwaltung);
    // New users are created with data and password editable and without asking for an old
    // password.
    BenutzerDlg dlg = new BenutzerDlg(this, neuerNutzer, true, true, false);
    dlg.show();

    // wurde ok gedrückt => nutzer zur liste hinzufügen
    if (dlg.userClickedOK())
    {
      nutzerVerwaltung.addNutzer(neuerNutzer);

      updateBenutzerListe();
      // Selects the last entry of the rebuilt list.
      jList_Nutzer.setSelectedIndex(nutzerVerwaltung.getNutzerCount() - 1);
    }
  }

  public void updateBenutzerListe()
  {
    // Rebuilt completely on each call, so list positions always follow nutzerVerwaltung's order.
    nutzerListModel.clear();
    for (int i = 0; i < nutzerVerwaltung.getNutzerCount(); i++)
    {
      Nutzer nutzer = nutzerVerwaltung.getNutzerAt(i);
      // Admins are marked with a trailing " *", for example "Anna Meier *".
      nutzerListModel.addElement(nutzer.getVorname() + " " +
                                 nutzer.getName() +
                                 (nutzer.isAdmin() ? " *" : ""));
    }
  }

  /**
   * Called on every selection change and after every edit; new and remove are gated by the current
   * user's admin flag whether or not a user is selected.
   */
  public void updateTerminPlan()
  {
    // entscheiden ob die Benutzer Knöpfe enabled sind vom aktueller Nutzer
    if (projekt.getCurrentNutzer().isAdmin())
    {
      jButton_NEntfernen.setEnabled(true);
      jButton_NNeu.setEnabled(true);
    }
    else
    {
      jButton_NEntfernen.setEnabled(false);
      jButton_NNeu.setEnabled(false);
    }

    // kein nutzer selektiert
    if (selectedNutzer == null)
    {
      jButton_IncWoche.setEnabled(false);
      jButton_DecWoche.setEnabled(false);
      jButton_TAendern.setEnabled(false);
      return;
    }

    // header aktualisieren
    jLabel1.setText("Stundenplan für " + selectedNutzer.getVorname() + " " +
                    selectedNutzer.getName());

    // woche anzeigen
    jLabel_Woche.setText("Woche: " + anzeigeWoche);
    // Once a user is selected the forward button is always on, and the back button only above week
    // 1.
    jButton_IncWoche.setEnabled(true);
    jButton_DecWoche.setEnabled(anzeigeWoche > 1);

    // jetzt noch entscheiden ob der aktuelle nutzer berechtigt ist
    // über den selektierten nutzer zu verfügen
    boolean darfAendern = false;

    // hat der aktuelle nutzer nur die berechtigung sich selber zu bearbeiten?
    if (selectedNutzer == projekt.getCurrentNutzer())
      darfAendern = true;
    // hat der akt. nutzer adminrechte => schreibrecht auf allen plänen
    if (projekt.getCurrentNutzer().isAdmin())
      darfAendern = true;

    // Appointment editing is allowed on one's own plan or, for admins, on every plan.
    jButton_TAendern.setEnabled(darfAendern);

    // terminmodel aktualisieren
    terminModel = new DefaultTableModel()
    {
      // All cells are read-only; changes go through the appointment dialog instead.
      public boolean isCellEditable(int row, int col)
      {
        return false;
      }

      // The Boolean class for column 3 lets JTable show the done flag as a check box, and column 0
      // falls to the default String.
      public Class getColumnClass(int c)
      {
        switch (c)
        {
          case 1:
            return TextAreaCell.class;

          case 2:
            return Integer.class;

          case 3:
            return Boolean.class;

          default:
            return String.class;
        }
      }
    };

    // spaltennamen setzen
    String[] columnNames =
        {
        "Datum", "Tätigkeit", "Dauer", "Status"};
    terminModel.setColumnIdentifiers(columnNames);

    // alle termine ermitteln
    Datum datum = new Datum(5 * (anzeigeWoche - 1) + 1, Datum.VORMITTAG);
    Stundenplan stdplan = selectedNutzer.getStundenplan();
    // Each week yields ten slots starting at day 5 * (anzeigeWoche - 1) + 1 in the VORMITTAG part,
    // with next() moving to the following slot; week 3 starts at day 11.
    for (int i = 0; i < 10; i++)
    {
      //object-array für termin-info spalte
      Object[] row =
          {
          datum.toString(), null, null, null};

      // termin für das angebene datum suchen
      Termin termin = stdplan.getTermin(datum);

      // wenn ein termin gefunden wurde:
      // object-array in passender form mit daten füllen
      if (termin != null)
      {
        // The cell joins the task name and the activity with a newline, so it spans two lines.
        row[1] = new TextAreaCell(termin.getAufgabe().getName() + "\n" +
                                  termin.getTaetigkeit());
        row[2] = new Integer(termin.getDauer());
        row[3] = new Boolean(termin.getErledigt());

        // Only GEPLANT and VERZOEGERT colour the cell; any other status keeps the default
        // background.
        switch (termin.getStatus())
        {
          case GEPLANT:
            ( (TextAreaCell) row[1]).setBackground(COLOR_GEPLANT);
            break;
          case VERZOEGERT:
            ( (TextAreaCell) row[1]).setBackground(COLOR_VERZOEGERT);
            break;
        }
      }
      // Every slot gets a row, and free slots keep only their date, so row index maps to slot
      // order.
      terminModel.addRow(row);
      datum.next();
    }
    // Setting a new model rebuilds the columns, so the widths below have to be set again after
    // each refresh.
    jTable_Termine.setModel(terminModel);

    // spaltenbreite einstellen
    jTable_Termine.getColumnModel().getColumn(0).setPreferredWidth(20);
    // The activity column gets most of the width; the other three stay narrow.
    jTable_Termine.getColumnModel().getColumn(1).setPreferredWidth(280);
    jTable_Termine.getColumnModel().getColumn(2).setPreferredWidth(20);
    jTable_Termine.getColumnModel().getColumn(3).setPreferredWidth(20);
  }

  /**
   * A double-click on a row acts like the "Termin Ändern" button, and only while that button is
   * enabled.
   */
  void jTable_Termine_mouseClicked(MouseEvent e)
  {
    // A double-click does what "Termin Ändern" does, while that button is enabled.
    if (e.getClickCount() >= 2 && jButton_TAendern.isEnabled())
      jButton_TAendern_actionPerformed(null);
  }

  /**
   * Events sent while the selection is still being adjusted are skipped, so the plan is rebuilt
   * once per finished change.
   */
  void jList_Nutzer_valueChanged(ListSelectionEvent e)
  {
    // lege fest diesen event nur als fertig zu behandeln
    if (e.getValueIsAdjusting())
      return;

    int row = jList_Nutzer.getSelectedIndex();
    // An index of -1 or past the user count clears selectedNutzer, which makes updateTerminPlan
    // disable the timetable buttons.
    if (row >= 0 && row < nutzerVerwaltung.getNutzerCount())
      selectedNutzer = nutzerVerwaltung.getNutzerAt(row);
    else
      selectedNutzer = null;
    updateTerminPlan();

  }
}
