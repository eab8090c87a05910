/*
 * Edits one Aufgabe in a modal dialog. The constructor stores the Aufgabe before jbInit, because
 * jbInit copies its name, Personen, Dauer and status into four fields laid out in a two-column
 * grid. OK parses both numbers, writes all four values back, sets the flag read by userClickedOK
 * and disposes the dialog. Abbrechen only disposes it.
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import logic.Aufgabe;
import logic.StatusConst;

/**
 * Modal dialog that edits one Aufgabe's name, Personen, Dauer and Status. The Aufgabe is changed
 * only when OK is pressed.
 */
public class AufgabenDlg extends JDialog implements StatusConst {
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
	JTextField jTextField_Name = new JTextField();
	/**
	 * Both number fields accept only the digits 0 to 9. The parses in the OK handler therefore
	 * never see signs, spaces or letters.
	 */
	JTextField jTextField_Personen = new WholeNumberField();
	JTextField jTextField_Dauer = new WholeNumberField();
	// The items follow the status values GEPLANT, INARBEIT and ERLEDIGT, so index + GEPLANT is
	// the status.
	JComboBox jComboBox_Status = new JComboBox(new String[] { "Geplant", "In Arbeit", "Erledigt" });
	// Die Aufgabe, die bearbeitet wird
	private Aufgabe aufgabe;
	// Gibt an, dass der Benutzer die Details akzeptiert hat
	private boolean userClickedOK = false;

	/**
	 * The Aufgabe must be assigned before jbInit runs, since jbInit reads it to fill the fields.
	 */
	public AufgabenDlg(JComponent parent, Aufgabe aufgabe) {
		super((Frame) parent.getTopLevelAncestor(), "Aufgabe", true);
		this.aufgabe = aufgabe;
		jbInit();
		pack();
		setLocationRelativeTo(parent);
		getRootPane().setDefaultButton(jButton_OK);
	}

	/**
	 * Becomes true only when the OK handler runs to its end. Abbrechen or closing the window
	 * leaves it false.
	 */
	public boolean userClickedOK() {
		return userClickedOK;
	}

	private void jbInit() {
		panel1.setLayout(borderLayout1);
		jButton_OK.setText("OK");
		jButton_OK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_actionPerformed(e);
			}
		});
		jButton_Abbrechen.setText("Abbrechen");
		jButton_Abbrechen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Abbrechen_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(gridBagLayout1);
		jLabel1.setText("Aufgabe");
		jLabel2.setText("Personen");
		jLabel3.setText("Dauer");
		jLabel4.setText("Status");
		jTextField_Name.setColumns(24);
		jTextField_Personen.setColumns(3);
		jTextField_Dauer.setColumns(3);
		jTextField_Name.setText(aufgabe.getName());
		jTextField_Personen.setText(Integer.toString(aufgabe.getPersonenZahl()));
		jTextField_Dauer.setText(Integer.toString(aufgabe.getDauer()));
		// This is the reverse of the index rule on the combo box. For example, a status equal to
		// GEPLANT selects item 0, "Geplant".
		jComboBox_Status.setSelectedIndex(aufgabe.getStatus() - GEPLANT);
		setResizable(false);
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton_OK, null);
		jPanel1.add(jButton_Abbrechen, null);
		panel1.add(jPanel2, BorderLayout.CENTER);
		JLabel[] labels = { jLabel1, jLabel2, jLabel3, jLabel4 };
		JComponent[] fields = { jTextField_Name, jTextField_Personen, jTextField_Dauer, jComboBox_Status };
		// Label i goes into column 0 and field i into column 1 of grid row i. The two arrays must
		// therefore stay the same length and pair up in the same order.
		for (int i = 0; i < labels.length; i++) {
			jPanel2.add(labels[i],
					new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(4, 8, 8, 8), 0, 0));
			jPanel2.add(fields[i],
					new GridBagConstraints(1, i, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(2, 0, 8, 8), 0, 0));
		}
	}

	final void jButton_OK_actionPerformed(ActionEvent e) {
		// Both numbers are parsed before any setter runs. If either parse throws, the Aufgabe is
		// left entirely unchanged and the dialog stays open.
		int personen = Integer.parseInt(jTextField_Personen.getText());
		int dauer = Integer.parseInt(jTextField_Dauer.getText());
		aufgabe.setName(jTextField_Name.getText());
		aufgabe.setPersonenZahl(personen);
		aufgabe.setDauer(dauer);
		aufgabe.setStatus(jComboBox_Status.getSelectedIndex() + GEPLANT);
		// This is set only after every value has been written, just before the dialog closes.
		userClickedOK = true;
		dispose();
	}

	/**
	 * The Aufgabe is not touched and userClickedOK stays false.
	 */
	final void jButton_Abbrechen_actionPerformed(ActionEvent e) {
		dispose();
	}
}
