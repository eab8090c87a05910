package unnamed;

import gui.HauptFenster;
import gui.StartDlg;
import logic.Projekt;

/**
 * Startklasse: erzeugt das Projekt, zeigt das Hauptfenster und darüber den Startdialog.
 */
public class TimeToaster {
  /** Das eine Projekt, auf dem auch das Hauptfenster arbeitet */
  public static Projekt projekt;

  public static void main(String[] args) {
    projekt = new Projekt();
    HauptFenster hauptFenster = new HauptFenster(projekt);
    hauptFenster.setLocationRelativeTo(null);
    hauptFenster.show();

    // The main window is shown first and passed in, so it owns the start dialog on top of it.
    StartDlg startDlg = new StartDlg(hauptFenster.getRootPane(), hauptFenster);
    startDlg.show();
  }
}
