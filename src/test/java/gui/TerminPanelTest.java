/*
 * Drives the running program's appointment view through the helpers in Ui. Each test starts the
 * program, opens the view with its toggle button, and checks the current user's schedule directly
 * after the dialogs and buttons have acted. All windows are disposed after each test, so the next
 * start begins with none open.
 */
package gui;

import static gui.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import logic.Aufgabe;
import logic.Datum;
import logic.StatusConst;
import logic.Stundenplan;
import logic.Termin;
import unnamed.TimeToaster;

class TerminPanelTest implements StatusConst {

  /**
   * Field order matters here: plan is read from the current user only after start() has opened the
   * main window.
   */
  private final HauptFenster fenster = start();
  private final Stundenplan plan = TimeToaster.projekt.getCurrentNutzer().getStundenplan();

  @AfterEach
  void schliessen() {
    closeAll();
  }

  private TerminPanel termine() {
    return view(fenster, fenster.jToggleButton_Termine, TerminPanel.class);
  }

  @Test
  void terminEintragenUndEntfernen() {
    TerminPanel panel = termine();
    // Row 0, column 3 is the cell the test expects for day 2V. Confirming the dialog unchanged
    // stores an appointment there whose task is Sonstiges.
    edt(() -> panel.jTable1.changeSelection(0, 3, false, false));
    click(panel.jButton_Aendern);
    click(window(TerminDlg.class, d -> true).jButton_OK);
    Termin termin = plan.getTermin(new Datum("2V"));
    assertEquals("Sonstiges", termin.getAufgabe().getName());
    assertNotNull(panel.terminModel.getValueAt(0, 3));

    edt(() -> panel.jTable1.changeSelection(0, 3, false, false));
    click(panel.jButton_Aendern);
    TerminDlg ohneDauer = window(TerminDlg.class, d -> true);
    // With done ticked and the duration emptied, pressing OK is expected not to store anything.
    // After cancelling, the stored appointment is still not done.
    edt(() -> {
      ohneDauer.jCheckBox_Erledigt.setSelected(true);
      ohneDauer.jTextField_Dauer.setText("");
    });
    click(ohneDauer.jButton_OK);
    click(ohneDauer.jButton_Abbrechen);
    assertFalse(termin.getErledigt());

    edt(() -> panel.jTable1.changeSelection(0, 3, false, false));
    click(panel.jButton_Entfernen);
    // Removing asks for confirmation, and YES empties both the schedule entry and the table cell.
    answer(JOptionPane.YES_OPTION);
    assertNull(plan.getTermin(new Datum("2V")));
    assertNull(panel.terminModel.getValueAt(0, 3));

    // Once its task is gone, opening the dialog on the empty cell and cancelling must leave day 2V
    // without an appointment.
    TimeToaster.projekt.getPlanung().remAufgabe(termin.getAufgabe());
    edt(() -> panel.jTable1.changeSelection(0, 3, false, false));
    click(panel.jButton_Aendern);
    click(window(TerminDlg.class, d -> true).jButton_Abbrechen);
    assertNull(plan.getTermin(new Datum("2V")));
  }

  @Test
  void zellenZeigenZweiZeilenUndStatusfarben() throws Exception {
    Aufgabe bau = new Aufgabe("Bau", 4, 1);
    TimeToaster.projekt.getPlanung().addAufgabe(bau);
    // The first appointment is not done and the second is done. The cells for 1V and 1N, in
    // columns 1 and 2, are expected to show GEPLANT and VERZOEGERT colours respectively.
    plan.addTermin(new Datum("1V"), new Termin(bau, "Mauern", 4, false));
    plan.addTermin(new Datum("1N"), new Termin(bau, "Putzen", 6, true));
    TerminPanel panel = termine();
    String[] text = new String[4];
    Color[] farbe = new Color[4];
    edt(() -> {
      for (int col = 0; col < 4; col++) {
        // prepareRenderer returns the renderer already filled for that cell. It runs on the event
        // thread, and its text and background are copied out before the assertions.
        JTextArea zelle = (JTextArea) panel.jTable1.prepareRenderer(
            panel.jTable1.getCellRenderer(0, col), 0, col);
        text[col] = zelle.getText();
        farbe[col] = zelle.getBackground();
      }
    });
    // Column 0 is expected to show the user's name above an empty second line and to keep the
    // table's own background. The untouched column 3 stays blank.
    assertEquals("Projektleiter\n", text[0]);
    assertEquals(panel.jTable1.getBackground(), farbe[0]);
    assertEquals("Bau\nMauern", text[1]);
    assertEquals(COLOR_GEPLANT, farbe[1]);
    assertEquals("Bau\nPutzen", text[2]);
    assertEquals(COLOR_VERZOEGERT, farbe[2]);
    assertEquals("", text[3]);
  }
}
