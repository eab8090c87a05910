/*
 * Builds the modal Info dialog and closes it again. The constructor takes its owner frame from the
 * parent's top-level ancestor and lets jbInit lay out a bold title, a one-line description and a
 * right-aligned OK button. It then sizes the dialog with pack and centres it over the parent. Both
 * OK and the window's close box dispose the dialog.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Zeigt den Info-Dialog an */
public class AboutDlg
  extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton_OK = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();

  /** Erzeugt einen Dialog */
  public AboutDlg(JComponent parent) {
    // The cast needs the parent's top-level ancestor to be a Frame, or null for an ownerless
    // dialog. The third argument makes the dialog modal.
    super((Frame) parent.getTopLevelAncestor(), "Info", true);
    jbInit();
    // pack must come after jbInit so that the size is worked out from the components already
    // added. setLocationRelativeTo then centres that final size.
    pack();
    this.setLocationRelativeTo(parent);
    // Pressing Enter anywhere in the dialog triggers OK.
    getRootPane().setDefaultButton(jButton_OK);
  }

  void jbInit() {
    panel1.setLayout(borderLayout1);
    panel1.setBorder(BorderFactory.createEmptyBorder(8, 16, 0, 16));
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 24));
    jLabel1.setForeground(Color.darkGray);
    jLabel1.setText("TimeToaster");
    jLabel2.setText("Ein kleiner Teamplaner: Benutzer mit Stundenplänen, Aufgaben und Termine.");
    jButton_OK.setText("OK");
    jButton_OK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_OK_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    this.setResizable(false);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.getContentPane().add(panel1);
    panel1.add(jLabel1, BorderLayout.NORTH);
    panel1.add(jLabel2, BorderLayout.CENTER);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_OK, null);
  }

  void jButton_OK_actionPerformed(ActionEvent e) {
    dispose();
  }
}
