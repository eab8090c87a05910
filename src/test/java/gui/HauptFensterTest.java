/*
 * Tests the main window's menus and the program's start. The tests cover the start dialog, saving
 * before Neu, saving and opening project files (including unreadable ones and unwritable paths),
 * logging in as a non-admin, printing to a PDF, cancelling the quit, and closing the Hilfe and
 * Info dialogs. Files are written to a temporary folder that JUnit provides for each test. Every
 * window is closed after each test.
 */
package gui;

import static gui.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import logic.Aufgabe;
import logic.Datum;
import logic.Nutzer;
import logic.Projekt;
import logic.Termin;
import unnamed.TimeToaster;

class HauptFensterTest {

  @TempDir
  File ordner;

  @AfterEach
  void schliessen() {
    closeAll();
  }

  private static BenutzerPanel benutzer(HauptFenster fenster) {
    return (BenutzerPanel) fenster.jPanel_Content.getComponent(0);
  }

  @Test
  void startZeigtFensterUndWillkommen() {
    // main ends by showing the modal StartDlg, which blocks until that dialog closes. main is
    // therefore handed to later and not run on the test thread.
    later(() -> TimeToaster.main(new String[0]));
    StartDlg start = window(StartDlg.class, d -> true);
    HauptFenster fenster = window(HauptFenster.class, f -> true);
    assertSame(fenster, start.getOwner());
    // Before any file is loaded, entry 0 of the Benutzer list is the Projektleiter.
    assertEquals("Projektleiter  *", benutzer(fenster).nutzerListModel.get(0));

    click(start.jButton_Starten);
    assertFalse(start.isShowing());
    Nutzer admin = TimeToaster.projekt.getCurrentNutzer();
    assertEquals("Projektleiter", admin.getLoginName());
    // A new project's Projektleiter has an empty password, stored as it is.
    assertEquals("", admin.getPasswort());
    assertTrue(admin.isAdmin());
  }

  @Test
  void neuFragtVorherNachSpeichern() throws Exception {
    HauptFenster fenster = start();
    TimeToaster.projekt.getPlanung().addAufgabe(new Aufgabe("Bau", 4, 1));

    click(fenster.jMenuItem_Datei_Neu);
    assertEquals("Möchten sie vorher speichern?", option().getMessage());
    // CANCEL aborts Neu, so both Aufgaben, Sonstiges and Bau, are still there.
    answer(JOptionPane.CANCEL_OPTION);
    assertEquals(2, TimeToaster.projekt.getPlanung().getAufgabenCount());

    File datei = new File(ordner, "vorher.gz");
    click(fenster.jMenuItem_Datei_Neu);
    // YES first saves through the file chooser, then resets the project to its single Aufgabe.
    answer(JOptionPane.YES_OPTION);
    choose(datei);
    assertTrue(datei.length() > 0);
    assertEquals(1, TimeToaster.projekt.getPlanung().getAufgabenCount());

    anna();
    click(fenster.jMenuItem_Datei_Neu);
    // NO discards without saving. Only the Projektleiter and the Aufgabe Sonstiges remain, and no
    // file name is set.
    answer(JOptionPane.NO_OPTION);
    assertEquals(1, TimeToaster.projekt.getNutzerverwaltung().getNutzerCount());
    assertEquals("Sonstiges", TimeToaster.projekt.getPlanung().getAufgabeAt(0).getName());
    assertNull(TimeToaster.projekt.getDateiname());
  }

  @Test
  void speichernUndOeffnen() throws Exception {
    HauptFenster fenster = start();
    Projekt projekt = TimeToaster.projekt;
    Aufgabe bau = new Aufgabe("Bau", 4, 1);
    projekt.getPlanung().addAufgabe(bau);
    anna().getStundenplan().addTermin(new Datum("2N"), new Termin(bau, "Mauern", 3, false));

    File datei = new File(ordner, "projekt.gz");
    click(fenster.jMenuItem_Datei_SpeichernUnter);
    choose(datei);
    // "Speichern unter" remembers the chosen path as the project's file name.
    assertEquals(datei.getPath(), projekt.getDateiname());

    click(fenster.jMenuItem_Datei_Oeffnen);
    JFileChooser chooser = inDialog(JFileChooser.class);
    // Cancelling the file chooser leaves the project unchanged, with both Nutzer still there.
    later(chooser::cancelSelection);
    assertEquals(2, projekt.getNutzerverwaltung().getNutzerCount());

    click(fenster.jMenuItem_Datei_Oeffnen);
    choose(datei);
    // NO answers the save-first question. After the file loads, a login dialog appears.
    answer(JOptionPane.NO_OPTION);
    login("anna", "geheim");
    Nutzer anna = projekt.getNutzerverwaltung().getNutzer("anna");
    assertSame(anna, projekt.getCurrentNutzer());
    // The loaded Termin and the Planung refer to the same Aufgabe object, not to two equal copies.
    assertSame(projekt.getPlanung().getAufgabe("Bau"),
        anna.getStundenplan().getTermin(new Datum("2N")).getAufgabe());
    assertEquals(2, benutzer(fenster).nutzerListModel.size());

    click(fenster.jMenuItem_Datei_Oeffnen);
    choose(datei);
    answer(JOptionPane.NO_OPTION);
    // If the login after opening is cancelled, only one Nutzer is left in the project.
    click(window(LoginDlg.class, d -> true).jButton_Abbrechen);
    assertEquals(1, projekt.getNutzerverwaltung().getNutzerCount());

    File keinProjekt = new File(ordner, "text.txt");
    Files.writeString(keinProjekt.toPath(), "kein Projekt");
    click(fenster.jMenuItem_Datei_Oeffnen);
    choose(keinProjekt);
    answer(JOptionPane.NO_OPTION);
    // A file that is not a project produces this error message.
    assertTrue(option().getMessage().toString().startsWith("Das Projekt konnte nicht geladen werden!"));
    answer(JOptionPane.OK_OPTION);

    click(fenster.jMenuItem_Datei_SpeichernUnter);
    // A path inside a folder that does not exist makes saving fail with an error message.
    choose(new File(ordner, "fehlt/projekt.gz"));
    assertTrue(option().getMessage().toString().startsWith("Fehler beim Speichern!"));
  }

  @Test
  void neuEinloggenPrueftZugangsdaten() throws Exception {
    HauptFenster fenster = start();
    Nutzer anna = anna();

    click(fenster.jMenuItem_Einloggen);
    login("anna", "falsch");
    // A wrong password opens an error box titled "Login fehlgeschlagen". After it is answered, the
    // login dialog is still showing for another try.
    assertEquals("Login fehlgeschlagen", dialog("Login fehlgeschlagen").getTitle());
    answer(JOptionPane.OK_OPTION);
    assertTrue(window(LoginDlg.class, d -> true).isShowing());

    login("anna", "geheim");
    assertSame(anna, TimeToaster.projekt.getCurrentNutzer());
    // anna is not an admin, so she may neither create nor remove Nutzer.
    assertFalse(benutzer(fenster).jButton_NNeu.isEnabled());
    assertFalse(benutzer(fenster).jButton_NEntfernen.isEnabled());
  }

  @Test
  void druckenGibtEinePdfDatei() {
    HauptFenster fenster = start();
    File ausgabe = new File(System.getProperty("user.home"), "PDF");
    // cups-pdf names files by job number, which a restarted cupsd may use again: look for a file
    // written since now.
    long seit = System.currentTimeMillis() / 1000 * 1000;

    click(fenster.jMenuItem_Datei_Drucken);
    // The print dialog is identified as the JDialog owned by the main window. Its default button
    // confirms it.
    JDialog druckDialog = window(JDialog.class, d -> d.getOwner() == fenster);
    click(druckDialog.getRootPane().getDefaultButton());
    waitUntil(() -> ausgabe.exists()
        && ausgabe.listFiles(f -> f.lastModified() >= seit).length > 0, 60);
  }

  @Test
  void beendenAbbrechenLaesstDasProgrammLaufen() {
    HauptFenster fenster = start();
    click(fenster.jMenuItem_Datei_Beenden);
    // CANCEL on the quit question keeps the program running, both from the menu and from the
    // window's close box.
    answer(JOptionPane.CANCEL_OPTION);
    assertTrue(fenster.isShowing());

    later(() -> fenster.dispatchEvent(new WindowEvent(fenster, WindowEvent.WINDOW_CLOSING)));
    answer(JOptionPane.CANCEL_OPTION);
    assertTrue(fenster.isShowing());
  }

  @Test
  void hilfeUndInfoSchliessenMitIhremKnopf() {
    HauptFenster fenster = start();
    click(fenster.jMenuItem_Hilfe);
    HilfeDlg hilfe = window(HilfeDlg.class, d -> true);
    click(hilfe.jButton_OK);
    assertFalse(hilfe.isShowing());

    click(fenster.jMenuItem_Hilfe_Info);
    AboutDlg info = window(AboutDlg.class, d -> true);
    assertEquals("Info", info.getTitle());
    click(info.jButton_OK);
    assertFalse(info.isShowing());
  }
}
