/*
 * Shows a modal login dialog and, on OK, checks the typed credentials against the user store. The
 * name is looked up in Nutzerverwaltung, and Passwort.pruefen compares the typed password with the
 * stored one. Only when both checks pass does the dialog set that user as the project's current
 * user, record the OK and close itself; otherwise it stays open for another try. Callers show the
 * dialog and afterwards read userClickedOK(), because closing by Cancel or the window frame leaves
 * the flag false and the project untouched.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import logic.Nutzer;
import logic.Nutzerverwaltung;
import logic.Passwort;
import logic.Projekt;

public class LoginDlg
    extends JDialog
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Abbrechen = new JButton();
    JButton jButton_OK = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField_Username = new JTextField();
    JPasswordField jPasswordField_Passwort = new JPasswordField();
    JLabel jLabel3 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel4 = new JLabel();
    /**
     * Set to true only in the OK handler after a successful credential check, so every other way
     * out of the dialog reports false.
     */
    private boolean userClickedOK = false;
    private Nutzerverwaltung nutzerverwaltung;
    private Projekt projekt;

    public LoginDlg(JComponent parent,
                    Nutzerverwaltung nutzerverwaltung,
                    Projekt projekt)
    {
        // The parent's top-level ancestor must be a Frame or null, or this cast throws
        // ClassCastException; a null parent throws NullPointerException.
        super((Frame) parent.getTopLevelAncestor(), "Login", true);
        this.nutzerverwaltung = nutzerverwaltung;
        this.projekt = projekt;
        // The components must be built before pack(), which sizes the dialog from their preferred
        // sizes, and pack() must come before setLocationRelativeTo so centring uses the final
        // size.
        jbInit();
        pack();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(jButton_OK); // make "Ok" default action
    }

    public boolean userClickedOK()
    {
        return userClickedOK;
    }

    /**
     * GridBag rows top to bottom: 0 holds the bold title, 1 the instruction spanning both columns,
     * 2 the username label and field, and 3 the password label and field, with labels in column 0
     * and fields in column 1.
     */
    void jbInit()
    {
        panel1.setLayout(borderLayout1);
        jButton_Abbrechen.setText("Abbrechen");
        jButton_Abbrechen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Abbrechen_actionPerformed(e);
            }
        });
        jButton_OK.setText("OK");
        jButton_OK.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_OK_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setLayout(gridBagLayout1);
        jLabel1.setText("Bitte geben sie ihre Zugangsdaten ein!");
        // With setLabelFor, the label's mnemonic key moves focus to the password field, just as
        // 'U' below does for the username field.
        jLabel2.setDisplayedMnemonic('P');
        jLabel2.setLabelFor(jPasswordField_Passwort);
        jLabel2.setText("Passwort");
        jTextField_Username.setColumns(16);
        jPasswordField_Passwort.setColumns(16);
        // Plain at size 12, so the password field matches the default dialog font.
        jPasswordField_Passwort.setCaretPosition(0);
        jPasswordField_Passwort.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jLabel3.setFont(new java.awt.Font("SansSerif", Font.BOLD, 24));
        jLabel3.setForeground(Color.darkGray);
        jLabel3.setText("Login");
        jLabel4.setDisplayedMnemonic('U');
        jLabel4.setLabelFor(jTextField_Username);
        jLabel4.setText("Username");
        setResizable(false);
        setModal(true);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton_OK, null);
        jPanel1.add(jButton_Abbrechen, null);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPasswordField_Passwort,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 24, 32), 0, 0));
        jPanel2.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 24, 24, 8), 0, 0));
        jPanel2.add(jTextField_Username,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        jPanel2.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 24, 8, 8), 0, 0));
        jPanel2.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 16, 8), 0, 0));
        jPanel2.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 24, 8, 8), 0, 0));
    }

    void jButton_OK_actionPerformed(ActionEvent e)
    {
        String name = jTextField_Username.getText();
        // getPassword returns a char array, which is turned into a String for the comparison.
        String passwort = new String(jPasswordField_Passwort.getPassword());
        // An unknown name gives a null user. The short-circuit && below then skips pruefen, and
        // the failure message is the same as for a wrong password.
        Nutzer nutzer = nutzerverwaltung.getNutzer(name);
        // The password check is case-sensitive, which is why the error message warns about upper
        // and lower case.
        if (nutzer != null && Passwort.pruefen(passwort, nutzer.getPasswort()))
        {
            // The current user is set before dispose(), so the caller sees it as soon as the modal
            // call returns.
            projekt.setCurrentNutzer(nutzer);
            userClickedOK = true;
            dispose();
        }
        else
        {
            // The dialog is not disposed here, and both fields keep what was typed so the user can
            // correct it and press OK again.
            JOptionPane.showMessageDialog(this,
                                          "Ihre Zugangsdaten sind ungueltig\n" +
                                          "Achten sie auf Gross/Kleinschreibung!",
                                          "Login fehlgeschlagen",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Only closes the dialog: userClickedOK stays false and the project's current user is not
     * changed.
     */
    void jButton_Abbrechen_actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
