/*
 * Tests the planning view, which is reached through its toggle button. The tests create and change
 * an Aufgabe through AufgabenDlg and reject a duplicate name. They check that Update recomputes
 * Personen, Dauer, status and cost from the Nutzer timetables, and that removing an Aufgabe
 * removes its Termine. They also check that the Stundenlohn field takes only digits and that a
 * non-admin sees everything disabled. Row 0 of the table is always the Aufgabe Sonstiges that a
 * new project starts with.
 */
package gui;

import static gui.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import logic.Datum;
import logic.Nutzer;
import logic.Planung;
import logic.Termin;
import unnamed.TimeToaster;

class PlanungsPanelTest {

  private final HauptFenster fenster = start();
  private final Planung planung = TimeToaster.projekt.getPlanung();
  /**
   * Field initialisers run in order, so the window exists before the view is switched to planning.
   */
  private PlanungsPanel panel = view(fenster, fenster.jToggleButton_Planung, PlanungsPanel.class);

  @AfterEach
  void schliessen() {
    closeAll();
  }

  /**
   * The status is given as a combo index: 0 is Geplant, 1 is In Arbeit and 2 is Erledigt.
   */
  private void bearbeiten(javax.swing.JButton knopf, String name, String personen, String dauer,
      int status) {
    click(knopf);
    AufgabenDlg dlg = window(AufgabenDlg.class, d -> true);
    edt(() -> {
      dlg.jTextField_Name.setText(name);
      dlg.jTextField_Personen.setText(personen);
      dlg.jTextField_Dauer.setText(dauer);
      dlg.jComboBox_Status.setSelectedIndex(status);
    });
    click(dlg.jButton_OK);
  }

  private Object zelle(int row, int col) {
    return panel.aufgabenModel.getValueAt(row, col);
  }

  @Test
  void neuAendernUndDoppelteNamen() {
    // The new Aufgabe appears at row 1, below Sonstiges.
    bearbeiten(panel.jButton_Neu, "Bau", "2", "10", 0);
    assertEquals(2, panel.aufgabenModel.getRowCount());
    assertEquals("Bau", zelle(1, 0));
    assertEquals(2, zelle(1, 1));
    assertEquals(10, zelle(1, 2));
    assertEquals("Geplant", zelle(1, 3));

    edt(() -> panel.jTable1.setRowSelectionInterval(1, 1));
    bearbeiten(panel.jButton_Aendern, "Rohbau", "3", "20", 1);
    assertEquals("Rohbau", zelle(1, 0));
    assertEquals(3, zelle(1, 1));
    assertEquals(20, zelle(1, 2));
    assertEquals("In Arbeit", zelle(1, 3));

    // "ROHBAU" clashes with "Rohbau" regardless of case, so no third Aufgabe is added.
    bearbeiten(panel.jButton_Neu, "ROHBAU", "1", "4", 0);
    assertEquals(2, planung.getAufgabenCount());
  }

  @Test
  void updateUndEntfernenRechnenMitDenStundenplaenen() throws Exception {
    bearbeiten(panel.jButton_Neu, "Bau", "1", "4", 0);
    Nutzer admin = TimeToaster.projekt.getCurrentNutzer();
    Nutzer anna = anna();
    admin.getStundenplan().addTermin(new Datum("1V"), new Termin(planung.getAufgabeAt(1), "a", 4, true));
    // Two Nutzer each work on the Aufgabe at row 1, for 4 and 3 hours, and both Termine are marked
    // true.
    anna.getStundenplan().addTermin(new Datum("1N"), new Termin(planung.getAufgabeAt(1), "a", 3, true));

    click(panel.jButton_Update);
    answer(JOptionPane.YES_OPTION);
    assertEquals(2, zelle(1, 1));
    // Update sets Personen to 2 (the two Nutzer), Dauer to 4 + 3 = 7, and the status to Erledigt.
    assertEquals(7, zelle(1, 2));
    assertEquals("Erledigt", zelle(1, 3));
    // The total of 84 equals 7 × 12, which matches a starting Stundenlohn of 12.
    assertEquals("Personenstunden: 7, Gesamtsumme: 84,- DM", panel.jLabel_Status.getText());

    edt(() -> panel.jTable1.setRowSelectionInterval(1, 1));
    click(panel.jButton_Entfernen);
    answer(JOptionPane.YES_OPTION);
    assertEquals(1, panel.aufgabenModel.getRowCount());
    // Removing the Aufgabe also deletes its Termine from both timetables.
    assertNull(anna.getStundenplan().getTermin(new Datum("1N")));
    assertNull(admin.getStundenplan().getTermin(new Datum("1V")));
  }

  @Test
  void stundenlohnNimmtNurZiffern() throws Exception {
    planung.getAufgabeAt(0).setDauer(5);
    edt(() -> {
      panel.jTextField_Stundenlohn.setText("");
      for (char c : "1a2".toCharArray())
        panel.jTextField_Stundenlohn.replaceSelection(String.valueOf(c));
      panel.jTextField_Stundenlohn.replaceSelection("3x");
    });
    assertEquals("12", panel.jTextField_Stundenlohn.getText());

    edt(() -> panel.jTextField_Stundenlohn.setText("20"));
    // The action event, as sent by Enter, applies the value. With Sonstiges at Dauer 5, the total
    // is 5 × 20 = 100.
    later(panel.jTextField_Stundenlohn::postActionEvent);
    assertEquals(20, planung.getStundenlohn());
    assertEquals("Personenstunden: 5, Gesamtsumme: 100,- DM", panel.jLabel_Status.getText());
  }

  @Test
  void ohneAdminrechteNurLesen() throws Exception {
    anna();
    click(fenster.jMenuItem_Einloggen);
    login("anna", "geheim");
    // The view is fetched again after logging in as a non-admin, so the checks see its state for
    // anna.
    panel = view(fenster, fenster.jToggleButton_Planung, PlanungsPanel.class);
    assertFalse(panel.jButton_Neu.isEnabled());
    assertFalse(panel.jButton_Aendern.isEnabled());
    assertFalse(panel.jButton_Entfernen.isEnabled());
    assertFalse(panel.jButton_Update.isEnabled());
    assertFalse(panel.jTextField_Stundenlohn.isEnabled());
  }
}
