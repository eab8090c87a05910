package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import logic.Nutzer;
import unnamed.TimeToaster;

/**
 * Drives the program's windows from the test thread: every action starts on the event thread
 * without waiting (it may open a modal dialog), and dialogs are waited for among the windows.
 */
final class Ui {

  /** Runs r on the event thread without waiting for it, then lets the thread settle. */
  static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
    // The empty task runs once r has finished or has opened a modal dialog, whose own event loop
    // processes it, so this does not block on a dialog.
    edt(() -> {});
  }

  static void edt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      // Checked exceptions from invokeAndWait, including those thrown inside r, become test
      // failures.
      throw new AssertionError(e);
    }
  }

  static void click(AbstractButton button) {
    later(button::doClick);
  }

  static void waitUntil(BooleanSupplier condition, int seconds) {
    // The 1000L keeps the product in long arithmetic.
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("timed out");
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // Lets events queued while the condition became true run first.
    edt(() -> {});
  }

  static <T extends Window> T window(Class<T> type, Predicate<T> test) {
    Window[] found = new Window[1];
    waitUntil(() -> {
      // Polled from the test thread; among several matching windows the last one listed wins.
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
          found[0] = w;
      return found[0] != null;
    }, 10);
    return type.cast(found[0]);
  }

  static JDialog dialog(String title) {
    return window(JDialog.class, d -> title.equals(d.getTitle()));
  }

  static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && test.test(type.cast(child)))
        return type.cast(child);
      if (child instanceof Container) {
        T t = find((Container) child, type, test);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  static <T extends Component> T inDialog(Class<T> type) {
    // Waits for any showing dialog holding such a component, then returns the first one found
    // depth-first.
    return find(window(JDialog.class, d -> find(d, type, t -> true) != null), type, t -> true);
  }

  /** The showing JOptionPane; its message is read with getMessage(). */
  static JOptionPane option() {
    return inDialog(JOptionPane.class);
  }

  static void answer(int option) {
    JOptionPane pane = option();
    // A JOptionPane shown as a dialog closes its dialog once its value is set.
    later(() -> pane.setValue(option));
  }

  static void choose(File file) {
    JFileChooser chooser = inDialog(JFileChooser.class);
    later(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  /** Adds a non-admin user "anna" with the password "geheim" to the running program's project. */
  static Nutzer anna() throws Exception {
    Nutzer anna = new Nutzer(TimeToaster.projekt.getNutzerverwaltung());
    anna.setLoginName("anna");
    anna.setPasswort("geheim");
    TimeToaster.projekt.getNutzerverwaltung().addNutzer(anna);
    return anna;
  }

  static void login(String name, String passwort) {
    LoginDlg dlg = window(LoginDlg.class, d -> true);
    edt(() -> {
      dlg.jTextField_Username.setText(name);
      dlg.jPasswordField_Passwort.setText(passwort);
    });
    click(dlg.jButton_OK);
  }

  /** Starts the program as its main does and leaves the welcome dialog with a new project. */
  static HauptFenster start() {
    // main runs on the event thread so the modal welcome dialog cannot block the test thread.
    later(() -> TimeToaster.main(new String[0]));
    click(window(StartDlg.class, d -> true).jButton_Starten);
    return window(HauptFenster.class, f -> true);
  }

  static <T extends Component> T view(HauptFenster fenster, AbstractButton toggle, Class<T> type) {
    click(toggle);
    // The chosen view is the only child of the content panel.
    return type.cast(fenster.jPanel_Content.getComponent(0));
  }

  static void closeAll() {
    edt(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
  }
}
