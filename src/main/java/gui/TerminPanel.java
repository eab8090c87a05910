/*
 * Shows a read-only grid of Termine: one row per Nutzer in Nutzerverwaltung order and, after the
 * name column, ten columns headed by Datum strings for the week shown. updateGUI rebuilds the
 * whole table model from each Nutzer's Stundenplan whenever the week changes or a Termin is edited
 * or removed. The edit and remove handlers map the selected cell back to data by using the row as
 * the Nutzer index and parsing the column header into a Datum. Both handlers therefore rely on the
 * rows and headers built by the last updateGUI.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import logic.Datum;
import logic.Nutzer;
import logic.Nutzerverwaltung;
import logic.Projekt;
import logic.StatusConst;
import logic.Stundenplan;
import logic.Termin;

/**
 * Implements StatusConst so that the status values and colours in updateGUI can be named without
 * qualification.
 */
class TerminPanel extends JPanel implements StatusConst {
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable1 = new JTable();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton jButton_Aendern = new JButton();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton jButton_Entfernen = new JButton();
	JButton jButton_IncWoche = new JButton();
	JButton jButton_DecWoche = new JButton();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel_Woche = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	DefaultTableModel terminModel;
	private Nutzerverwaltung nutzerVerwaltung;
	private Projekt projekt;
	// Akt. angezeigte Woche
	private int anzeigeWoche = 1;

	/**
	 * jbInit must run before updateGUI, which sets the label, the button states and the model on
	 * the components that jbInit has arranged.
	 */
	public TerminPanel(Projekt projekt) {
		this.nutzerVerwaltung = projekt.getNutzerverwaltung();
		this.projekt = projekt;
		jbInit();
		updateGUI();
	}

	void jbInit() {
		this.setLayout(borderLayout1);
		jTable1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		jTable1.setToolTipText("Mit einem Doppelklick werden Details angezeigt");
		// With auto-resize off, the eleven columns keep their widths and the table scrolls
		// sideways instead of squeezing them.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.setCellSelectionEnabled(true);
		// Forty pixels leave room for the two-line cells, first name over surname and Aufgabe over
		// Tätigkeit.
		jTable1.setRowHeight(40);
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable1_mouseClicked(e);
			}
		});
		jTable1.getTableHeader().setReorderingAllowed(false);
		// The model reports TextAreaCell as the class of every column, so this renderer is chosen
		// for every cell.
		jTable1.setDefaultRenderer(TextAreaCell.class, new TextAreaRenderer());
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jPanel3.setLayout(borderLayout2);
		jButton_Aendern.setMnemonic('T');
		jButton_Aendern.setText("Termin Ändern");
		jButton_Aendern.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Aendern_actionPerformed(e);
			}
		});
		jPanel2.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jButton_Entfernen.setMnemonic('E');
		jButton_Entfernen.setText("Entfernen");
		jButton_Entfernen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Entfernen_actionPerformed(e);
			}
		});
		jButton_IncWoche.setMnemonic('>');
		jButton_IncWoche.setText(">");
		jButton_IncWoche.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_IncWoche_actionPerformed(e);
			}
		});
		// Starts disabled because the panel opens at week 1; updateGUI keeps it in step after
		// that.
		jButton_DecWoche.setEnabled(false);
		jButton_DecWoche.setMnemonic('<');
		jButton_DecWoche.setText("<");
		jButton_DecWoche.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_DecWoche_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		jLabel_Woche.setText("Woche: 1");
		flowLayout1.setAlignment(FlowLayout.LEFT);
		this.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		this.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jPanel2, BorderLayout.EAST);
		jPanel2.add(jButton_Aendern, null);
		jPanel2.add(jButton_Entfernen, null);
		jPanel3.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(jButton_DecWoche, null);
		jPanel1.add(jLabel_Woche, null);
		jPanel1.add(jButton_IncWoche, null);
	}

	void jButton_IncWoche_actionPerformed(ActionEvent e) {
		anzeigeWoche++;
		updateGUI();
	}

	void jButton_DecWoche_actionPerformed(ActionEvent e) {
		// Keeps anzeigeWoche at 1 or more, so the first day computed in updateGUI never drops
		// below 1.
		if (anzeigeWoche > 1) {
			anzeigeWoche--;
			updateGUI();
		}
	}

	void jButton_Entfernen_actionPerformed(ActionEvent e) {
		int row = jTable1.getSelectedRow();
		int col = jTable1.getSelectedColumn();
		// Sicherstellen, dass User eine Zelle ausgewählt hat
		if (row != -1 && col >= 1) {
			// Column 0 holds names, so only Termin columns get past the check above. The row index
			// equals the Nutzer index because updateGUI adds rows in getNutzerAt order. The header
			// was written by Datum.toString and is parsed back by the String constructor, so these
			// two formats must agree.
			Nutzer nutzer = nutzerVerwaltung.getNutzerAt(row);
			// Ermittlung des Datums, welches den Termin enthält
			Datum datum = new Datum(terminModel.getColumnName(col));
			// Termin entfernen
			Stundenplan stdplan = nutzer.getStundenplan();
			Termin termin = stdplan.getTermin(datum);
			// An empty slot ends the handler without asking for confirmation.
			if (termin == null) {
				return;
			}
			int ret = JOptionPane.showConfirmDialog(this, "Möchten sie diesen Termin wirklich entfernen?",
					"Termin entfernen", JOptionPane.YES_NO_OPTION);
			if (ret != JOptionPane.YES_OPTION) {
				return;
			}
			// Removal happens only after a Yes answer, and the table is then rebuilt.
			stdplan.removeTermin(datum);
			updateGUI();
		}
	}

	/**
	 * A double click runs the same path as the edit button, including its admin check; that check
	 * matters here because the disabled button does not block clicks on the table.
	 */
	void jTable1_mouseClicked(MouseEvent e) {
		// Doppelclick zum ändern starten
		if (e.getClickCount() >= 2)
			jButton_Aendern_actionPerformed(null);
	}

	/**
	 * Edits the Termin in the selected slot, or a new one if the slot is empty. The dialog changes
	 * that object in place, and it is stored with addTermin only when the user pressed OK, so a
	 * cancelled new Termin is simply dropped.
	 */
	void jButton_Aendern_actionPerformed(ActionEvent e) {
		int row = jTable1.getSelectedRow();
		int col = jTable1.getSelectedColumn();
		// Sicherstellen, dass User eine Zelle ausgewählt hat
		if (row != -1 && col >= 1) {
			// Sicherstellen, dass nur der Administrator (Dozent) Termine
			// ändern darf; Student haben nur Leserechte
			if (!projekt.getCurrentNutzer().isAdmin())
				return;
			// Ermittlung des Nutzers, dessen Stundenplan mit verändert werden
			// soll
			Nutzer nutzer = nutzerVerwaltung.getNutzerAt(row);
			// Ermittlung des Datums, welches den zu ändernden Termin enthält
			Datum datum = new Datum(terminModel.getColumnName(col));
			// Vorhandenen Termin holen oder neuen erzeugen - die Werte werden
			// im TerminDlg gesetzt
			Stundenplan stdplan = nutzer.getStundenplan();
			Termin termin = stdplan.getTermin(datum);
			if (termin == null)
				termin = new Termin();
			// Passing true lets the admin change the Aufgabe and the Tätigkeit as well.
			TerminDlg dlg = new TerminDlg(this, termin, projekt, true);
			dlg.show();
			if (dlg.userClickedOK()) {
				// Also runs for an existing Termin, which stores the same object again under its
				// Datum.
				stdplan.addTermin(datum, termin);
				updateGUI();
			}
		}
	}

	/**
	 * Replaces the model as a whole instead of updating cells, so the table's selection is cleared
	 * on each call.
	 */
	void updateGUI() {
		// Buttons aktivieren/deaktivieren
		jButton_Aendern.setEnabled(projekt.getCurrentNutzer().isAdmin());
		jButton_Entfernen.setEnabled(projekt.getCurrentNutzer().isAdmin());
		jButton_DecWoche.setEnabled(anzeigeWoche > 1);
		// WochenLabel setzen
		jLabel_Woche.setText("Woche: " + anzeigeWoche);
		// Tablemodel erzeugen
		terminModel = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {
				// Keine Änderung der Tabelle durch User erlauben
				return false;
			}

			public Class getColumnClass(int c) {
				return TextAreaCell.class;
			}
		};
		terminModel.addColumn("Name");
		// Spalten für 10 Tage ab der ausgewählten Woche anlegen
		Datum datum = new Datum(5 * (anzeigeWoche - 1) + 1, Datum.VORMITTAG);
		for (int i = 0; i < 10; i++) {
			terminModel.addColumn(datum.toString());
			datum.next();
		}
		// Verschiedene Nutzer in JTable eintragen
		for (int i = 0; i < nutzerVerwaltung.getNutzerCount(); i++) {
			Nutzer nutzer = nutzerVerwaltung.getNutzerAt(i);
			String vorname = nutzer.getVorname();
			String name = nutzer.getName();
			// Slots without a Termin stay null in this array.
			Object[] row = new Object[1 + 10];
			row[0] = new TextAreaCell(vorname + "\n" + name);
			// Für jedes Datum wird die Zelle mit dem Termin gefüllt
			datum = new Datum(5 * (anzeigeWoche - 1) + 1, Datum.VORMITTAG);
			for (int j = 0; j < 10; j++) {
				Termin termin = nutzer.getStundenplan().getTermin(datum);
				if (termin != null) {
					// Taetigkeitsbezeichnung + Aufgabe eintragen
					TextAreaCell cell = new TextAreaCell(termin.getAufgabe().getName() + "\n"
							+ termin.getTaetigkeit());
					// Only GEPLANT and VERZOEGERT get a colour. All other statuses keep the default
					// background.
					switch (termin.getStatus()) {
					case GEPLANT:
						// Kommmt demnächst
						cell.setBackground(COLOR_GEPLANT);
						break;
					case VERZOEGERT:
						// überfällig
						cell.setBackground(COLOR_VERZOEGERT);
						break;
					}
					// j+1, da erste Spalte den Namen beinhaltet
					row[j + 1] = cell;
				}
				datum.next();
			}
			terminModel.addRow(row);
		}
		// Setting the new model replaces both the columns and the rows shown.
		jTable1.setModel(terminModel);
	}
}
