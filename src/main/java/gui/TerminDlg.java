/*
 * Modal dialog that edits one Termin of a Projekt's Planung. The constructor fills the Aufgabe,
 * Tätigkeit, Dauer and erledigt controls from the Termin, and the Aufgabe combo box decides which
 * Tätigkeiten are offered. Nothing is written back until OK, which parses the Dauer, registers the
 * chosen Tätigkeit with the chosen Aufgabe and copies all values into the same Termin object the
 * caller passed in. The caller shows the dialog and, once the modal show returns, reads
 * userClickedOK to learn whether the Termin was changed.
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import logic.Aufgabe;
import logic.Planung;
import logic.Projekt;
import logic.Termin;

/**
 * The Aufgabe box lists the Planung's Aufgaben in Planung order, so its selected index doubles as
 * the argument to planung.getAufgabeAt in both the OK handler and the Aufgabe listener.
 */
public class TerminDlg extends JDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButton_OK = new JButton();
	JButton jButton_Abbrechen = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel2 = new JPanel();
	JCheckBox jCheckBox_Erledigt = new JCheckBox();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JComboBox jComboBox_Taetigkeit = new JComboBox();
	JTextField jTextField_Dauer = new WholeNumberField();
	JLabel jLabel1 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel5 = new JLabel();
	JComboBox jComboBox_Aufgabe = new JComboBox();
	// Eine Refernz auf den Termin, der manipuliert werden soll
	private Termin termin;
	// Die Planung, aus welcher auch der Termin stammt
	private Planung planung;
	// Gibt an, dass der Benutzer die Details akzeptiert hat
	private boolean userClickedOK = false;

	/**
	 * Stored from the constructor argument before jbInit runs, because jbInit uses it to enable or
	 * disable both combo boxes; with false, Dauer and erledigt can still be changed.
	 */
	private boolean darfAendern = false;

	public TerminDlg(JComponent parent, Termin termin, Projekt projekt, boolean darfAendern) {
		// The parent's top-level ancestor is cast to Frame, so the parent component must sit
		// inside a Frame window; the true argument makes the dialog modal.
		super((Frame) parent.getTopLevelAncestor(), "Termindetails", true);
		this.darfAendern = darfAendern;
		jbInit();
		// pack needs the controls that jbInit has just added, and it must come before
		// setLocationRelativeTo, which uses the packed size to centre the dialog over parent.
		pack();
		setLocationRelativeTo(parent);
		getRootPane().setDefaultButton(jButton_OK);
		// Attribute setzten
		this.termin = termin;
		// Erledigt Checkbox setzen
		jCheckBox_Erledigt.setSelected(termin.getErledigt());
		// Dauer setzen
		jTextField_Dauer.setText(Integer.toString(termin.getDauer()));
		// Verschiedene Aufgaben in Combobox einlesen und
		// die Aufgabe, zu der Termin gehört, auswählen
		planung = projekt.getPlanung();
		// Items are added in Planung order so that position i in the box matches getAufgabeAt(i).
		// planung is assigned just before this loop because adding or selecting items can fire the
		// Aufgabe listener, which reads planung.
		for (int i = 0; i < planung.getAufgabenCount(); i++) {
			Aufgabe aufgabe = planung.getAufgabeAt(i);
			jComboBox_Aufgabe.addItem(aufgabe.getName());
			// Matched by object identity, not by name; if no Aufgabe is the Termin's own, the
			// selection the box made when its first item was added stays in place.
			if (aufgabe == termin.getAufgabe())
				jComboBox_Aufgabe.setSelectedIndex(i);
		}
		// Taetigkeiten der akt. Aufgabe anzeigen
		jComboBox_Aufgabe_actionPerformed(null);
		// Taetigkeit, zu der Termin gehört, auswählen
		for (int i = 0; i < jComboBox_Taetigkeit.getItemCount(); i++) {
			// The Tätigkeit list has already been rebuilt for the final Aufgabe selection, so this
			// search runs over the right items. The comparison ignores case; if several items
			// match, the last one wins, and if none match, the first listed Tätigkeit stays
			// selected.
			String taetigkeit = (String) jComboBox_Taetigkeit.getItemAt(i);
			if (taetigkeit.equalsIgnoreCase(termin.getTaetigkeit()))
				jComboBox_Taetigkeit.setSelectedIndex(i);
		}
	}

	/**
	 * True only after the OK handler ran to its end; read it after the modal dialog has closed.
	 */
	public boolean userClickedOK() {
		return userClickedOK;
	}

	/**
	 * Builds the layout: OK and Abbrechen in a right-aligned row at the bottom, and a grid with
	 * Aufgabe in row 0, Tätigkeit in row 1, and the Dauer field, the "Stunden" unit label and the
	 * erledigt box in row 2.
	 */
	private void jbInit() {
		jCheckBox_Erledigt.setText("erledigt");
		jCheckBox_Erledigt.setMnemonic('E');
		panel1.setLayout(borderLayout1);
		jButton_OK.setMnemonic('O');
		jButton_OK.setRolloverEnabled(true);
		jButton_OK.setText("OK");
		jButton_OK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_actionPerformed(e);
			}
		});
		jButton_Abbrechen.setMnemonic('B');
		jButton_Abbrechen.setText("Abbrechen");
		jButton_Abbrechen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Abbrechen_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(gridBagLayout1);
		jLabel3.setDisplayedMnemonic('D');
		jLabel3.setLabelFor(jTextField_Dauer);
		jLabel3.setText("Dauer");
		jLabel4.setDisplayedMnemonic('T');
		jLabel4.setLabelFor(jComboBox_Taetigkeit);
		jLabel4.setText("Tätigkeit");
		jTextField_Dauer.setColumns(3);
		jLabel1.setText("Stunden");
		setResizable(false);
		jLabel5.setDisplayedMnemonic('A');
		jLabel5.setLabelFor(jComboBox_Aufgabe);
		jLabel5.setText("Aufgabe");
		jComboBox_Aufgabe.setEnabled(darfAendern);
		jComboBox_Aufgabe.setToolTipText("");
		jComboBox_Aufgabe.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox_Aufgabe_actionPerformed(e);
			}
		});
		jComboBox_Taetigkeit.setEnabled(darfAendern);
		jComboBox_Taetigkeit.setToolTipText("");
		// Editable so that a Tätigkeit the Aufgabe does not list yet can be typed in; the OK
		// handler then adds it to that Aufgabe.
		jComboBox_Taetigkeit.setEditable(true);
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton_OK, null);
		jPanel1.add(jButton_Abbrechen, null);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jCheckBox_Erledigt,
				new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
						new Insets(0, 0, 8, 8), 0, 0));
		jPanel2.add(jLabel4,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(4, 8, 8, 8), 0, 0));
		jPanel2.add(jTextField_Dauer,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(2, 0, 8, 8), 0, 0));
		jPanel2.add(jLabel3,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(4, 8, 8, 8), 0, 0));
		jPanel2.add(jLabel1,
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(4, 0, 8, 8), 0, 0));
		// Both combo boxes span grid columns 1 to 3 and fill horizontally, so each is as wide as
		// the Dauer field, unit label and checkbox together in row 2.
		jPanel2.add(jComboBox_Taetigkeit,
				new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8),
						0, 0));
		jPanel2.add(jLabel5,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(12, 8, 8, 8), 0, 0));
		jPanel2.add(jComboBox_Aufgabe,
				new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8),
						0, 0));
	}

	/**
	 * This assumes an Aufgabe is selected, since the selected index is used directly as the
	 * Planung index. Dauer is read first, so an empty field changes nothing.
	 */
	final void jButton_OK_actionPerformed(ActionEvent e) {
		// A non-numeric or empty Dauer throws here, before any write, so the dialog stays open and
		// userClickedOK stays false.
		int dauer = Integer.parseInt(jTextField_Dauer.getText());
		int index = jComboBox_Aufgabe.getSelectedIndex();
		Aufgabe aufgabe = planung.getAufgabeAt(index);
		// In an editable box this is the typed text, which may be a Tätigkeit the Aufgabe does not
		// yet hold.
		String taetigkeit = (String) jComboBox_Taetigkeit.getSelectedItem();
		aufgabe.addTaetigkeit(taetigkeit);
		// Neues Attribute in Termin einlesen
		termin.setAufgabe(aufgabe);
		termin.setTaetigkeit(taetigkeit);
		termin.setErledigt(jCheckBox_Erledigt.isSelected());
		termin.setDauer(dauer);
		// Set before dispose so that the caller, resumed once the modal show returns, already sees
		// true.
		userClickedOK = true;
		dispose();
	}

	/**
	 * Closes without touching the Termin, so userClickedOK keeps its false value.
	 */
	final void jButton_Abbrechen_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Rebuilds the Taetigkeit list from the selected Aufgabe. Any text typed into the editable box
	 * is replaced. With no Aufgabe in the Planung there is nothing to show.
	 */
	void jComboBox_Aufgabe_actionPerformed(ActionEvent e) {
		// Taetigkeiten der ausgewaehlten Aufgabe anzeigen
		int index = jComboBox_Aufgabe.getSelectedIndex();
		if (index == -1)
			return;
		Aufgabe aufgabe = planung.getAufgabeAt(index);
		// After clearing, the first Tätigkeit added becomes the selection again, so a previous
		// choice is lost whenever the Aufgabe changes.
		jComboBox_Taetigkeit.removeAllItems();
		for (int i = 0; i < aufgabe.getTaetigkeitenCount(); i++)
			jComboBox_Taetigkeit.addItem(aufgabe.getTaetigkeitAt(i));
	}
}
