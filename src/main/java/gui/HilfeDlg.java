/*
 * Shows a modal, non-resizable help dialog with a large centered label and a single right-aligned
 * OK button. The constructor builds the layout, packs it and centers it on the parent's window.
 * The OK button, the Enter key through the default button, and the window's close box all end in
 * cancel, which disposes the dialog.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Zeigt den Hilfedialog an */
public class HilfeDlg
  extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton_OK = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();

  /** Erzeugt einen Dialog */
  public HilfeDlg(JComponent parent) {
    // The parent's top-level ancestor must be a Frame, or the cast throws ClassCastException; the
    // true flag makes the dialog modal.
    super((Frame) parent.getTopLevelAncestor(), "ALL YOUR BASE ARE BELONG TO US", true);
    // An exception while building is only printed, so the dialog may still be shown without its
    // full layout.
    try {
      jbInit();
      // pack sizes the dialog to its content, dominated by the 300-point label, and must come
      // before setLocationRelativeTo so centering uses the final size.
      pack();
      this.setLocationRelativeTo(parent);
      // Makes the Enter key trigger the OK button.
      getRootPane().setDefaultButton(jButton_OK);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 300));
    jLabel1.setForeground(Color.darkGray);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setText("RTFM");
    jButton_OK.setText("OK?");
    jButton_OK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_OK_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    this.setResizable(false);
    this.setModal(true);
    this.getContentPane().add(panel1);
    panel1.add(jLabel1, java.awt.BorderLayout.CENTER);
    panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
    jPanel1.add(jButton_OK, null);
  }

  /** Überschrieben, damit der Dialog beendet wird */
  protected void processWindowEvent(WindowEvent e) {
    // Closing through the window decoration disposes the dialog explicitly, without relying on the
    // default close operation.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  /** Beendet den Dialog */
  void cancel() {
    // Disposing ends the modal show() call that the caller is blocked in.
    dispose();
  }

  void jButton_OK_actionPerformed(ActionEvent e) {
    cancel();
  }
}
