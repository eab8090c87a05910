/*
 * Builds the main window: a file and help menu bar, and a toolbar of three grouped toggle buttons
 * that each swap a freshly built panel into the central content area. The file actions (new, open,
 * save, save as, print, quit) work on the static TimeToaster.projekt, while the view panels and
 * the login dialog get the project passed to the constructor. New, open and quit all pass through
 * actionNeu, which first offers to save and then resets the project. Opening then requires a
 * login, and every refresh through updateGUI returns the view to the user panel.
 */
package gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import logic.Projekt;

import unnamed.TimeToaster;

/**
 * Das Hauptfenster der GUI
 */
public class HauptFenster
  extends JFrame {        
    //Print preferences
    Properties printprefs = new Properties();


    //Menu
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel contentPane;
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu_Datei = new JMenu();
    JMenuItem jMenuItem_Datei_Neu = new JMenuItem();
    JMenuItem jMenuItem_Datei_Oeffnen = new JMenuItem();
    JMenuItem jMenuItem_Datei_Speichern = new JMenuItem();
    JMenuItem jMenuItem_Datei_SpeichernUnter = new JMenuItem();
    JMenuItem jMenuItem_Datei_Drucken = new JMenuItem();
    JMenuItem jMenuItem_Datei_Beenden = new JMenuItem();
    JMenu jMenu_Hilfe = new JMenu();
    JMenuItem jMenuItem_Hilfe = new JMenuItem();
    JMenuItem jMenuItem_Hilfe_Info = new JMenuItem();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JTabbedPane jTabbedPane2 = new JTabbedPane();
    /**
     * Holds the three view toggle buttons, so selecting one deselects the other two.
     */
    ButtonGroup buttonGroup_Ansicht = new ButtonGroup();
    Border border1;
    /**
     * Central area whose only child is replaced each time a view button fires; its BorderLayout
     * lets that child fill it.
     */
    JPanel jPanel_Content = new JPanel();
    JToolBar jToolBar_Ansicht = new JToolBar();
    JToggleButton jToggleButton_Termine = new JToggleButton();
    JToggleButton jToggleButton_Benutzer = new JToggleButton();
    JToggleButton jToggleButton_Planung = new JToggleButton();
    BorderLayout borderLayout2 = new BorderLayout();
    JMenuItem jMenuItem_Einloggen = new JMenuItem();
    /**
     * Project given to the view panels and the login dialog; the file actions go through the
     * static TimeToaster.projekt instead.
     */
    private Projekt projekt;

    /**
     * Erzeugt ein Hauptfenster
     */
    public HauptFenster(Projekt projekt) {
      this.projekt = projekt;

      // Enables window events so that processWindowEvent below is called for them, including the
      // closing request.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      jbInit();

      // Must run after jbInit has built the toolbar and content panel, since it selects the user
      // view and fills the content area.
      updateGUI();
    }

  /**
   * Builds the component tree: menus get mnemonics, accelerators and listeners that forward to the
   * handler methods below, then the content panel goes in the center and the toolbar at the top.
   */
  private void jbInit() {
    border1 = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    setSize(new Dimension(700, 500));
    setTitle("TimeToaster");
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    jMenu_Datei.setText("Datei");
    jMenu_Datei.setActionCommand("Datei");
    jMenu_Datei.setMnemonic('D');
    jMenu_Datei.addSeparator();
    jMenuItem_Hilfe.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Hilfe_actionPerformed(e);
      }
    });
    jMenu_Hilfe.setMnemonic('?');
    jMenuItem_Hilfe_Info.setMnemonic('O');
    jMenuItem_Hilfe.setMnemonic('H');
    jMenuItem_Datei_Neu.setMnemonic('N');
    jMenuItem_Datei_Oeffnen.setMnemonic('F');
    jMenuItem_Datei_SpeichernUnter.setMnemonic('U');
    jMenuItem_Datei_Speichern.setMnemonic('S');
    jMenuItem_Datei_Drucken.setMnemonic('D');
    jMenuItem_Datei_Beenden.setMnemonic('B');
    jToggleButton_Termine.setText("Termine");
    jToggleButton_Termine.setToolTipText("Terminübersicht");
    jToggleButton_Termine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jToggleButton_Termine_actionPerformed(e);
      }
    });
    jToggleButton_Benutzer.setText("Benutzer");
    jToggleButton_Benutzer.setToolTipText("Benutzer und Stundenpläne");
    jToggleButton_Benutzer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jToggleButton_Benutzer_actionPerformed(e);
      }
    });
    jToggleButton_Planung.setText("Planung");
    jToggleButton_Planung.setToolTipText("Planung und Berichte");
    jToggleButton_Planung.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jToggleButton_Planung_actionPerformed(e);
      }
    });
    jPanel_Content.setLayout(borderLayout2);
    jMenuItem_Einloggen.setMnemonic('E');
    jMenuItem_Einloggen.setText("Neu einloggen");
    jMenuItem_Einloggen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Einloggen_actionPerformed(e);
      }
    });
    jMenu_Datei.add(jMenuItem_Datei_Neu);
    jMenu_Datei.add(jMenuItem_Datei_Oeffnen);
    jMenu_Datei.add(jMenuItem_Einloggen);
    jMenu_Datei.addSeparator();
    jMenu_Datei.add(jMenuItem_Datei_Speichern);
    jMenu_Datei.add(jMenuItem_Datei_SpeichernUnter);
    jMenu_Datei.addSeparator();
    jMenu_Datei.add(jMenuItem_Datei_Drucken);
    jMenu_Datei.addSeparator();
    jMenu_Datei.add(jMenuItem_Datei_Beenden);
    jMenuItem_Datei_Neu.setActionCommand("Datei|Neu...");
    jMenuItem_Datei_Neu.setText("Neu...");
    // Ctrl+N; the false argument makes the shortcut fire on key press rather than on release.
    jMenuItem_Datei_Neu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK, false));
    jMenuItem_Datei_Neu.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Datei_Neu_actionPerformed(e);
      }
    });
    jMenuItem_Datei_Oeffnen.setActionCommand("Datei|Öffnen...");
    jMenuItem_Datei_Oeffnen.setText("\u00D6ffnen...");
    jMenuItem_Datei_Oeffnen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK, false));
    jMenuItem_Datei_Oeffnen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Datei_Oeffnen_actionPerformed(e);
      }
    });
    jMenuItem_Datei_Speichern.setActionCommand("Datei|Speichern");
    jMenuItem_Datei_Speichern.setText("Speichern");
    jMenuItem_Datei_Speichern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK, false));
    jMenuItem_Datei_Speichern.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Datei_Speichern_actionPerformed(e);
      }
    });
    // Speichern unter has no accelerator, only its mnemonic.
    jMenuItem_Datei_SpeichernUnter.setActionCommand("Datei|Speichern unter...");
    jMenuItem_Datei_SpeichernUnter.setText("Speichern unter...");
    jMenuItem_Datei_SpeichernUnter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Datei_SpeichernUnter_actionPerformed(e);
      }
    });
    jMenuItem_Datei_Drucken.setActionCommand("Datei|Drucken...");
    jMenuItem_Datei_Drucken.setText("Drucken...");
    jMenuItem_Datei_Drucken.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK, false));
    jMenuItem_Datei_Drucken.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Datei_Drucken_actionPerformed(e);
      }
    });
    jMenuItem_Datei_Beenden.setActionCommand("Datei|Beenden");
    jMenuItem_Datei_Beenden.setText("Beenden");
    jMenuItem_Datei_Beenden.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Datei_Beenden_actionPerformed(e);
      }
    });
    jMenu_Hilfe.setActionCommand("Hilfe");
    jMenu_Hilfe.setText("?");
    jMenu_Hilfe.addSeparator();
    jMenu_Hilfe.add(jMenuItem_Hilfe);
    jMenu_Hilfe.add(jMenuItem_Hilfe_Info);
    jMenuItem_Hilfe.setActionCommand("Hilfe|Hilfethemen");
    jMenuItem_Hilfe.setText("Hilfethemen");
    jMenuItem_Hilfe_Info.setActionCommand("Hilfe|Info");
    jMenuItem_Hilfe_Info.setText("Info");
    jMenuItem_Hilfe_Info.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_Hilfe_Info_actionPerformed(e);
      }
    });
    jMenuBar1.add(jMenu_Datei);
    jMenuBar1.add(jMenu_Hilfe);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(jPanel_Content, BorderLayout.CENTER);
    contentPane.add(jToolBar_Ansicht, BorderLayout.NORTH);
    jToolBar_Ansicht.add(jToggleButton_Benutzer, null);
    jToolBar_Ansicht.add(jToggleButton_Planung, null);
    jToolBar_Ansicht.add(jToggleButton_Termine, null);
    // Grouping the buttons makes their selection mutually exclusive, so only one view is ever
    // marked as active.
    buttonGroup_Ansicht.add(jToggleButton_Benutzer);
    buttonGroup_Ansicht.add(jToggleButton_Planung);
    buttonGroup_Ansicht.add(jToggleButton_Termine);
  }

  /** Überschrieben, damit das Programm beendet wird */
  protected void processWindowEvent(WindowEvent e) {
    // A closing request first goes through the quit prompt; if the user cancels, the event is
    // dropped here and the default close handling never sees it.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      if (!this.actionBeenden(true))
        return;
    super.processWindowEvent(e);
    // actionBeenden ends the program itself unless the user cancels, so this exit is only a
    // fallback.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  // Die Event-Listener

  // Datei-Menü
  void jMenuItem_Datei_Neu_actionPerformed(ActionEvent e) {
    actionNeu();
  }

  /**
   * Passing true offers to save the current project, and resets it, before the chosen file is
   * loaded.
   */
  void jMenuItem_Datei_Oeffnen_actionPerformed(ActionEvent e) {
    actionOeffnen(true);
  }

  void jMenuItem_Datei_Speichern_actionPerformed(ActionEvent e) {
    actionSpeichern();
  }

  void jMenuItem_Datei_SpeichernUnter_actionPerformed(ActionEvent e) {
    actionSpeichernUnter();
  }

  /**
   * Prints the window as it currently looks onto one page through an AWT print job; printprefs
   * keeps whatever settings the print dialog stores in it between calls.
   */
  void jMenuItem_Datei_Drucken_actionPerformed(ActionEvent e) {
    System.out.println(e.getActionCommand());
    try {
      Toolkit toolkit = this.getToolkit();
      PrintJob job = toolkit.getPrintJob(this, "TimeToaster", printprefs);

      // getPrintJob returns null when the user cancels the print dialog, and then nothing is
      // printed.
      if (job == null)
        return;

      Graphics page = job.getGraphics();
      Dimension size = this.getSize();
      Dimension pagesize = job.getPageDimension();

      // Centers the window on the page: a 700x500 window on a 612x792 page gives an offset of
      // (-44, 146), so a window wider than the page starts left of the page edge.
      page.translate((pagesize.width - size.width) / 2, (pagesize.height - size.height) / 2);
      // Draws a frame one pixel outside the window on every side, before the clip is set, so the
      // outline stays visible around the printed window.
      page.drawRect(-1, -1, size.width + 1, size.height + 1);
      // The clip keeps printAll from drawing outside the window area, after the surrounding frame
      // has been drawn.
      page.setClip(0, 0, size.width, size.height);
      printAll(page);
      page.dispose();
      // Disposing the page graphics completes the page before end() finishes the job.
      job.end();
    }
    catch (Exception exception) {
      exception.printStackTrace();
      // Any failure while printing is both printed to the console and shown to the user; the
      // window itself is left unchanged.
      JOptionPane.showMessageDialog(this, exception, "Fehler beim Drucken", JOptionPane.ERROR_MESSAGE);
    }
  }

  void jMenuItem_Datei_Beenden_actionPerformed(ActionEvent e) {
    if (actionBeenden(true))
      System.exit(0);
  }

  // Hilfe-Menu
  void jMenuItem_Hilfe_actionPerformed(ActionEvent e) {
    // Each call builds a new modal help dialog, so show() blocks until that dialog is closed.
    JDialog dlg = new HilfeDlg(getRootPane());
    dlg.show();
  }

  public void jMenuItem_Hilfe_Info_actionPerformed(ActionEvent e) {
    // A new About dialog is built on each call, placed relative to this frame's root pane.
    JDialog dlg = new AboutDlg(getRootPane());
    dlg.show();
  }

  /** Erzeugt ein neues Projekt */
  private boolean actionNeu() {
    // The prompt offers Yes, No and Cancel: Yes saves first, No discards changes, and Cancel or
    // closing the prompt leads to the default branch and returns false.
    int retval = JOptionPane.showConfirmDialog(this, "Möchten sie vorher speichern?");

    switch (retval) {
      case JOptionPane.YES_OPTION: {
        // A failed or cancelled save aborts here, so the project is not reset over unsaved work.
        if (!actionSpeichern()) {
          return false;
        }
        break;
      }
      case JOptionPane.NO_OPTION: {
        break;
      }
      default: {
        return false;
      }
    }

    // Reached only after No, or after Yes with a successful save; the static project is reset and
    // the view is rebuilt.
    TimeToaster.projekt.neuesProjekt();
    updateGUI();

    return true;
  }

  /** Beendet das Programm */
  boolean actionBeenden(boolean vorherSpeichern) {
    // With true, quitting shares the save prompt of actionNeu, which also resets the project
    // before the exit; a cancel or a failed save returns false and the program keeps running.
    if (vorherSpeichern && !actionNeu())//wurde die Sicherheitsabfrage von actionNeu abgebrochen?
      return false;
    System.exit(0);
    return true;
  }

  /** Speichert das Projekt */
  boolean actionSpeichern() {
    // A null file name, such as the one actionSpeichernUnter sets, makes the user pick a file
    // first.
    String filename = TimeToaster.projekt.getDateiname();

    if (filename == null) {
      JFileChooser chooser = new JFileChooser();

      int retval = chooser.showSaveDialog(this);

      // Cancelling the chooser returns false, which makes callers such as actionNeu abort as well.
      if (retval != JFileChooser.APPROVE_OPTION)
        return false;

      filename = chooser.getSelectedFile().getPath();
    }

    try {
      TimeToaster.projekt.speichern(filename);
      return true;
    }
    catch (Exception ex) {
      // Any exception from saving is shown with its message and turns into false, so callers treat
      // it like a cancel.
      JOptionPane.showMessageDialog(this, "Fehler beim Speichern!\n" + ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /** Speichert das Projekt unter einem neuen Dateinamen */
  boolean actionSpeichernUnter() {
    // Clearing the name forces actionSpeichern to show the file chooser; if that is cancelled the
    // name stays null, so a later plain save asks for a file again.
    TimeToaster.projekt.setDateiname(null);
    return actionSpeichern();
  }

  /** Lädt eine Projektdatei */
  boolean actionOeffnen(boolean vorherspeichern) {
    // The file is chosen first, so a cancelled file dialog leaves the project as it is. The prompt
    // then also resets the project, so a failed load leaves an empty project, not the previous one.
    JFileChooser chooser = new JFileChooser();
    int retval = chooser.showOpenDialog(this);
    switch (retval) {
      case JFileChooser.APPROVE_OPTION: {
        if (vorherspeichern && !this.actionNeu())
          return false;
        String filename = chooser.getSelectedFile().getPath();
        try {
          TimeToaster.projekt.laden(filename);
        }
        catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Das Projekt konnte nicht geladen werden!\n" + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        // A successful load always leads into the login dialog, whose outcome becomes the result
        // of opening.
        return this.actionEinloggen();
      }
      default: {
        return false;
      }
    }

  }

  /**
   * Shows the login dialog for the constructor's project and its user management. If it is left
   * without OK, the static project is reset, which discards a file that was just loaded; in both
   * cases the view is rebuilt.
   */
  boolean actionEinloggen() {
    LoginDlg loginDlg = new LoginDlg(getRootPane(),projekt.getNutzerverwaltung(),projekt);
    loginDlg.show();
    if (!loginDlg.userClickedOK()) {
      TimeToaster.projekt.neuesProjekt();
      updateGUI();
      return false;
    }
    else {
      updateGUI();
      return true;
    }
  }

  //Ansicht

  void jToggleButton_Benutzer_actionPerformed(ActionEvent e) {
    // Each toggle builds a new panel from the current project instead of reusing one, so the view
    // shows the project as it is at the moment of switching.
    JPanel benutzerPanel = new BenutzerPanel(projekt);
    jPanel_Content.removeAll();
    jPanel_Content.add( benutzerPanel, BorderLayout.CENTER );
    // validate lays out the newly added child; without it the swapped panel would not be laid out
    // in the content area.
    this.validate();
  }

  void jToggleButton_Planung_actionPerformed(ActionEvent e) {
    JPanel planungsPanel = new PlanungsPanel(projekt);
    jPanel_Content.removeAll();
    jPanel_Content.add( planungsPanel, BorderLayout.CENTER );
    this.validate();
  }

  void jToggleButton_Termine_actionPerformed(ActionEvent e) {
    JPanel terminPanel = new TerminPanel(projekt);
    jPanel_Content.removeAll();
    jPanel_Content.add( terminPanel, BorderLayout.CENTER );
    this.validate();
  }

  /**
   * Resets the view to the user panel. The button is selected so the group marks it, and its
   * handler is called directly because setSelected fires no action event; the null event works
   * because the handler ignores its argument.
   */
  void updateGUI() {
    jToggleButton_Benutzer.setSelected(true);
    jToggleButton_Benutzer_actionPerformed(null);
  }

  //Menu "Neu einloggen"
  void jMenuItem_Einloggen_actionPerformed(ActionEvent e) {
    // The result is ignored; a cancelled login still resets the project inside actionEinloggen.
    actionEinloggen();
  }
}
