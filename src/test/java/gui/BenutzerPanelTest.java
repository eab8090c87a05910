/*
 * Tests the Benutzer view of a freshly started main window using the Ui helpers. The tests create
 * Nutzer through BenutzerDlg, check that rejected input keeps the dialog open and change nothing,
 * and test password changes with and without rights. They also test deleting a Nutzer and editing
 * timetable Termine by button and by double-click. Each test starts from the state that start()
 * creates: one Nutzer, the Projektleiter, who is logged in. Each test closes every window
 * afterwards.
 */
package gui;

import static gui.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import logic.Aufgabe;
import logic.Datum;
import logic.Nutzer;
import logic.Nutzerverwaltung;
import logic.Passwort;
import logic.Termin;
import unnamed.TimeToaster;

class BenutzerPanelTest {

  /**
   * JUnit creates a new instance for each test, so every test gets its own window and project.
   */
  private final HauptFenster fenster = start();
  /**
   * Field initialisers run in order, so this reads TimeToaster.projekt only after start() has set
   * it.
   */
  private final Nutzerverwaltung nutzer = TimeToaster.projekt.getNutzerverwaltung();

  @AfterEach
  void schliessen() {
    closeAll();
  }

  private BenutzerPanel panel() {
    // The Benutzer view is component 0 of the content panel in a newly started window.
    return (BenutzerPanel) fenster.jPanel_Content.getComponent(0);
  }

  /** Neu in the Benutzer view, the dialog filled and OK pressed; returns the dialog. */
  private BenutzerDlg neu(String login, String passwort) {
    click(panel().jButton_NNeu);
    // The predicate accepts any BenutzerDlg. The dialog just opened is the only one showing.
    BenutzerDlg dlg = window(BenutzerDlg.class, d -> true);
    edt(() -> {
      dlg.jTextField_LoginName.setText(login);
      dlg.jTextField_Vorname.setText("Vor");
      dlg.jTextField_Name.setText(login);
      dlg.jPasswordField_Neu.setText(passwort);
    });
    click(dlg.jButton_OK);
    return dlg;
  }

  private BenutzerDlg aendern(int index) {
    edt(() -> panel().jList_Nutzer.setSelectedIndex(index));
    click(panel().jButton_NAendern);
    return window(BenutzerDlg.class, d -> true);
  }

  @Test
  void projektleiterLegtBenutzerAn() {
    neu("anna", "geheim");
    // Index 1 is used because the Projektleiter is at index 0. The entry "Vor anna" is the Vorname
    // and the Name ("anna") joined by a space.
    assertEquals("Vor anna", panel().nutzerListModel.get(1));
    String gespeichert = nutzer.getNutzer("anna").getPasswort();
    assertNotEquals("geheim", gespeichert);
    assertTrue(Passwort.pruefen("geheim", gespeichert));

    // An empty login name is refused. The error box is answered, and the dialog must still be
    // showing.
    BenutzerDlg leer = neu("", "x");
    assertEquals("Der Login-Name darf nicht leer sein.", option().getMessage());
    answer(JOptionPane.OK_OPTION);
    assertTrue(leer.isShowing());
    click(leer.jButton_Abbrechen);

    // The check for an existing login name ignores case, so "ANNA" clashes with "anna".
    neu("ANNA", "x");
    assertEquals("Dieser Login-Name ist schon vergeben.", option().getMessage());
    answer(JOptionPane.OK_OPTION);
    click(window(BenutzerDlg.class, d -> true).jButton_Abbrechen);
    // Only the Projektleiter and anna exist, in both the Nutzerverwaltung and the list.
    assertEquals(2, nutzer.getNutzerCount());
    assertEquals(2, panel().nutzerListModel.size());
  }

  @Test
  void benutzerAendertNurSeinPasswortMitDemAlten() {
    neu("anna", "geheim");
    click(fenster.jMenuItem_Einloggen);
    login("anna", "geheim");

    // Entry 0 is the Projektleiter, which is someone else from anna's point of view, so anna may
    // not set a new password there.
    BenutzerDlg fremd = aendern(0);
    assertFalse(fremd.jPasswordField_Neu.isEditable());
    click(fremd.jButton_Abbrechen);

    // In her own entry, anna may change only her password, not her data.
    BenutzerDlg eigen = aendern(1);
    assertFalse(eigen.jTextField_LoginName.isEditable());
    edt(() -> {
      eigen.jPasswordField_Neu.setText("neu");
      eigen.jPasswordField_Alt.setText("falsch");
    });
    click(eigen.jButton_OK);
    assertEquals("Das alte Passwort ist falsch.", option().getMessage());
    answer(JOptionPane.OK_OPTION);
    // The OK refused because of the wrong old password must leave the stored password as it was.
    assertTrue(Passwort.pruefen("geheim", nutzer.getNutzer("anna").getPasswort()));

    edt(() -> eigen.jPasswordField_Alt.setText("geheim"));
    click(eigen.jButton_OK);
    assertFalse(eigen.isShowing());

    click(fenster.jMenuItem_Einloggen);
    login("anna", "neu");
    // The new password now works for logging in.
    assertSame(nutzer.getNutzer("anna"), TimeToaster.projekt.getCurrentNutzer());
  }

  @Test
  void entfernenSchuetztDenProjektleiter() {
    neu("anna", "geheim");
    edt(() -> panel().jList_Nutzer.setSelectedIndex(0));
    // YES answers the delete confirmation. The refusal message for the Projektleiter only appears
    // after that.
    click(panel().jButton_NEntfernen);
    answer(JOptionPane.YES_OPTION);
    assertEquals("Der Projektleiter kann nicht gelöscht werden.", option().getMessage());
    answer(JOptionPane.OK_OPTION);

    edt(() -> panel().jList_Nutzer.setSelectedIndex(1));
    click(panel().jButton_NEntfernen);
    answer(JOptionPane.YES_OPTION);
    // Removing anna at index 1 leaves only the Projektleiter.
    assertEquals(1, nutzer.getNutzerCount());
    assertEquals(1, panel().nutzerListModel.size());
  }

  @Test
  void stundenplanZeigtUndAendertTermine() throws Exception {
    Aufgabe bau = new Aufgabe("Bau", 4, 1);
    TimeToaster.projekt.getPlanung().addAufgabe(bau);
    Nutzer admin = TimeToaster.projekt.getCurrentNutzer();
    BenutzerPanel panel = panel();
    edt(() -> {
      panel.jList_Nutzer.setSelectedIndex(0);
      panel.jTable_Termine.setRowSelectionInterval(0, 0);
    });
    click(panel.jButton_TAendern);
    TerminDlg dlg = window(TerminDlg.class, d -> true);
    edt(() -> {
      // Item 1 is expected to be Bau, which was added to the Planung above. The asserts below
      // check that it was chosen.
      dlg.jComboBox_Aufgabe.setSelectedIndex(1);
      dlg.jComboBox_Taetigkeit.setSelectedItem("Mauern");
      dlg.jTextField_Dauer.setText("3");
    });
    click(dlg.jButton_OK);

    // Column 1 shows the Aufgabe and the Tätigkeit on two lines, column 2 the Dauer, and column 3
    // the boolean value.
    assertEquals("Bau\nMauern", panel.terminModel.getValueAt(0, 1).toString());
    assertEquals(3, panel.terminModel.getValueAt(0, 2));
    assertEquals(false, panel.terminModel.getValueAt(0, 3));
    // Saving the Termin also records its new Tätigkeit in the Aufgabe's list.
    assertEquals("Mauern", bau.getTaetigkeitAt(0));
    // Row 0 of week 1 is Datum "1V".
    Termin termin = admin.getStundenplan().getTermin(new Datum("1V"));
    assertSame(bau, termin.getAufgabe());

    edt(() -> panel.jTable_Termine.setRowSelectionInterval(0, 0));
    // A MOUSE_CLICKED event with clickCount 2 opens the same TerminDlg as the Ändern button,
    // filled with the saved Dauer of 3.
    later(() -> panel.jTable_Termine.dispatchEvent(new MouseEvent(panel.jTable_Termine,
        MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
    TerminDlg doppelklick = window(TerminDlg.class, d -> true);
    assertEquals("3", doppelklick.jTextField_Dauer.getText());
    click(doppelklick.jButton_Abbrechen);

    click(panel.jButton_IncWoche);
    assertEquals("Woche: 2", panel.jLabel_Woche.getText());
    // In week 2 the rows run from "6V" (row 0) to "10N" (row 9), that is, days 6 to 10 with a V
    // row and an N row each. This week has no Termin, so column 1 is null.
    assertEquals("6V", panel.terminModel.getValueAt(0, 0));
    assertEquals("10N", panel.terminModel.getValueAt(9, 0));
    assertNull(panel.terminModel.getValueAt(0, 1));
  }
}
