/*
 * Shows a modal welcome dialog with three choices: open an existing project, start a new one, or
 * quit. Opening and quitting hand over to the main window (actionOeffnen or actionBeenden), and
 * the dialog disposes itself only after that call returns. Starting a new project just closes the
 * dialog and leaves the main window as it is. The class keeps no result flag, so a caller can't
 * tell "start new" apart from closing the window frame.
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
import javax.swing.JPanel;

public class StartDlg
    extends JDialog
{
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton jButton_Oeffnen = new JButton();
    JButton jButton_Starten = new JButton();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton jButton_Beenden = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * The main window whose open and quit actions the buttons call.
     */
    HauptFenster hauptFenster;

    public StartDlg(JComponent parent, HauptFenster hauptFenster)
    {
        // The parent's top-level ancestor must be a Frame or null, or this cast throws
        // ClassCastException.
        super((Frame) parent.getTopLevelAncestor(), "Hallo!", true);
        this.hauptFenster = hauptFenster;
        // Components are built before pack() sizes the dialog and before it is centred on the
        // parent.
        jbInit();
        pack();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(jButton_Oeffnen); // make "Oeffnen" default action
    }

    /**
     * GridBag rows: 0 holds the title spanning two columns, 1 the question, 2 the open and start
     * buttons side by side; Beenden sits alone in the right-aligned bottom bar.
     */
    void jbInit()
    {
        panel1.setLayout(borderLayout1);
        jButton_Oeffnen.setToolTipText("");
        jButton_Oeffnen.setMnemonic('P');
        jButton_Oeffnen.setText("Ein Projekt öffnen");
        jButton_Oeffnen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Oeffnen_actionPerformed(e);
            }
        });
        jButton_Starten.setMnemonic('N');
        jButton_Starten.setText("Neues Projekt starten");
        jButton_Starten.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Starten_actionPerformed(e);
            }
        });
        jLabel2.setText("Was möchten sie tun?");
        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 24));
        jLabel1.setForeground(Color.darkGray);
        jLabel1.setToolTipText("");
        jLabel1.setText("Willkommen bei TimeToaster");
        jButton_Beenden.setMnemonic('B');
        jButton_Beenden.setText("Beenden");
        jButton_Beenden.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Beenden_actionPerformed(e);
            }
        });
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel1.setLayout(gridBagLayout1);
        setResizable(false);
        setModal(true);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 8, 16, 8), 0, 0));
        jPanel1.add(jButton_Oeffnen, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 24, 32, 16), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 24, 8, 0), 0, 0));
        jPanel1.add(jButton_Starten, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 32, 16), 0, 0));
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton_Beenden, null);
    }

    void jButton_Oeffnen_actionPerformed(ActionEvent e)
    {
        // The start dialog stays visible while the open action runs and closes only after it
        // returns.
        hauptFenster.actionOeffnen(false);
        dispose();
    }

    void jButton_Starten_actionPerformed(ActionEvent e)
    {
        // Nothing is called on the main window; closing the dialog is the whole action.
        dispose();
    }

    void jButton_Beenden_actionPerformed(ActionEvent e)
    {
        // dispose() runs only after actionBeenden returns; if that call ends the program, this
        // line is never reached.
        hauptFenster.actionBeenden(false);
        dispose();

    }
}
