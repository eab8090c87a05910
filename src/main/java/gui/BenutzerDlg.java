/*
 * Shows one Nutzer in a modal dialog and lets it be edited as far as three caller flags allow. One
 * flag governs the login name, Vorname, Name, Kommentar and admin checkbox. Another governs the
 * new-password field. The third governs the old-password field and whether OK checks that old
 * password. jbInit fills the fields from the Nutzer and applies these flags. The OK handler
 * validates the input, writes the changes into the Nutzer, sets the userClickedOK flag and
 * disposes the dialog. Any refusal shows an error box and returns without closing.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import logic.Nutzer;
import logic.Passwort;

/**
 * Modal dialog that shows and edits one Nutzer: login name, Vorname, Name, Kommentar, admin flag
 * and password. What may be edited is decided by the caller; the Nutzer is changed only by a
 * completed OK.
 */
public class BenutzerDlg
    extends JDialog
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton_OK = new JButton();
    JButton jButton_Abbrechen = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JTextField jTextField_LoginName = new JTextField();
    JTextField jTextField_Vorname = new JTextField();
    JTextField jTextField_Name = new JTextField();
    JTextField jTextField_Kommentar = new JTextField();
    JCheckBox jCheckBox_Admin = new JCheckBox();
    JPasswordField jPasswordField_Neu = new JPasswordField();
    JPasswordField jPasswordField_Alt = new JPasswordField();
    private boolean userClickedOK = false;
    private Nutzer nutzer;
    /**
     * Controls whether the four text fields and the admin checkbox can be changed, and whether OK
     * copies them back.
     */
    private boolean darfDatenAendern;
    /**
     * When false, the new-password field is read-only and OK never touches the password.
     */
    private boolean darfPWAendern;
    /**
     * When true, the old-password field is editable and a password change must match the stored
     * password.
     */
    private boolean altesPWNotwendig;

    /**
     * The three flags are independent. For example, a Nutzer editing their own entry may get
     * darfDatenAendern false, darfPWAendern true and altesPWNotwendig true, so only the password
     * fields are usable. All flags are stored before jbInit, which reads them.
     */
    public BenutzerDlg(JComponent parent, Nutzer nutzer, boolean darfDatenAendern,
                       boolean darfPWAendern, boolean altesPWNotwendig)
    {
        super((Frame) parent.getTopLevelAncestor(), "Benutzer", true);
        this.nutzer = nutzer;
        this.darfDatenAendern = darfDatenAendern;
        this.darfPWAendern = darfPWAendern;
        this.altesPWNotwendig = altesPWNotwendig;
        jbInit();
        pack();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(jButton_OK); // make "Ok" default action
    }

    /**
     * True only after OK passed all checks; Abbrechen or closing the window leaves it false.
     */
    public boolean userClickedOK()
    {
        return userClickedOK;
    }

    void jbInit()
    {
        panel1.setLayout(borderLayout1);
        jButton_OK.setText("OK");
        jButton_OK.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_OK_actionPerformed(e);
            }
        });
        jButton_Abbrechen.setText("Abbrechen");
        jButton_Abbrechen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Abbrechen_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setLayout(gridBagLayout1);
        jLabel1.setText("Login-Name");
        jLabel2.setText("Vorname");
        jLabel3.setText("Name");
        jLabel4.setText("Kommentar");
        jLabel5.setText("Neues Passwort");
        jLabel6.setText("Altes Passwort");
        jCheckBox_Admin.setText("Projektleiter (Administrator)");
        jTextField_LoginName.setColumns(16);
        jTextField_Vorname.setColumns(16);
        jTextField_Name.setColumns(16);
        jTextField_Kommentar.setColumns(32);
        jPasswordField_Neu.setColumns(16);
        jPasswordField_Alt.setColumns(16);
        // Only the Nutzer's current values are loaded. The password fields always start empty, so
        // the stored password value is never shown.
        jTextField_LoginName.setText(nutzer.getLoginName());
        jTextField_Vorname.setText(nutzer.getVorname());
        jTextField_Name.setText(nutzer.getName());
        jTextField_Kommentar.setText(nutzer.getKommentar());
        jCheckBox_Admin.setSelected(nutzer.isAdmin());
        jTextField_LoginName.setEditable(darfDatenAendern);
        jTextField_Vorname.setEditable(darfDatenAendern);
        jTextField_Name.setEditable(darfDatenAendern);
        jTextField_Kommentar.setEditable(darfDatenAendern);
        // A checkbox has no read-only mode, so it is disabled instead of being made non-editable.
        jCheckBox_Admin.setEnabled(darfDatenAendern);
        jPasswordField_Neu.setEditable(darfPWAendern);
        jPasswordField_Alt.setEditable(altesPWNotwendig);
        setResizable(false);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton_OK, null);
        jPanel1.add(jButton_Abbrechen, null);
        panel1.add(jPanel2, BorderLayout.CENTER);
        // There are six label/field pairs, in rows 0 to 5. The password fields sit in rows 4 and
        // 5.
        JLabel[] labels = {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6};
        JComponent[] fields = {jTextField_LoginName, jTextField_Vorname, jTextField_Name,
                               jTextField_Kommentar, jPasswordField_Neu, jPasswordField_Alt};
        for (int i = 0; i < labels.length; i++)
        {
            jPanel2.add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 8, 8, 8), 0, 0));
            jPanel2.add(fields[i], new GridBagConstraints(1, i, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 8, 8), 0, 0));
        }
        // The admin checkbox has no label. It takes row labels.length, which is 6, directly below
        // the last password row, in the field column.
        jPanel2.add(jCheckBox_Admin, new GridBagConstraints(1, labels.length, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
    }

    /**
     * Checks first, then changes, so a refused OK leaves the Nutzer as it was and the dialog
     * stays open.
     */
    void jButton_OK_actionPerformed(ActionEvent e)
    {
        // getPassword returns a char array. It is turned into a String here so that it can be
        // compared with "" and passed to the Nutzer.
        String neuesPasswort = new String(jPasswordField_Neu.getPassword());
        // An empty new password means "keep the current one", even when password changes are
        // allowed.
        boolean passwortAendern = darfPWAendern && !neuesPasswort.equals("");
        // The old password is checked only when a change is actually requested. For example, new
        // password "neu" with old password "falsch" shows the error and returns before anything is
        // written. The dialog stays open for another try.
        if (passwortAendern && altesPWNotwendig
                && !Passwort.pruefen(new String(jPasswordField_Alt.getPassword()), nutzer.getPasswort()))
        {
            JOptionPane.showMessageDialog(this, "Das alte Passwort ist falsch.", "Fehler",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (darfDatenAendern)
        {
            try
            {
                // setLoginName may refuse the name by throwing, as it does for an empty login name
                // or one already in use. It runs before the other setters, so a refused name
                // returns before Vorname, Name, Kommentar, admin flag or password change.
                nutzer.setLoginName(jTextField_LoginName.getText());
            }
            catch (Exception ex)
            {
                // The exception's own message is shown as the error text, for example "Der
                // Login-Name darf nicht leer sein.".
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            nutzer.setVorname(jTextField_Vorname.getText());
            nutzer.setName(jTextField_Name.getText());
            nutzer.setKommentar(jTextField_Kommentar.getText());
            nutzer.setAdmin(jCheckBox_Admin.isSelected());
        }
        if (passwortAendern)
            nutzer.setPasswort(neuesPasswort);
        // This is set only after every check has passed and every change has been written.
        userClickedOK = true;
        dispose();
    }

    void jButton_Abbrechen_actionPerformed(ActionEvent e)
    {
        // Nothing in the Nutzer changes and userClickedOK stays false.
        dispose();
    }
}
