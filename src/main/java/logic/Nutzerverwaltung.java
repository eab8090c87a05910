package logic;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Die Nutzerverwaltung verwaltet die Liste aller Nutzer des Projekts.
 */

public class Nutzerverwaltung implements Serializable {
	private Vector nutzerListe = new Vector();

	public void addNutzer(Nutzer neu) {
		nutzerListe.add(neu);
	}

	
	public Nutzer getNutzer(String loginName) {
		Iterator iter = nutzerListe.iterator();
		while (iter.hasNext()) {
			Nutzer n = (Nutzer) iter.next();
			// Case is ignored and the first match wins. An unknown name gives null.
			if (n.getLoginName().equalsIgnoreCase(loginName))
				return n;
		}
		return null; // Nutzer nicht gefunden
	}

	/**
	 * versucht diesen Nutzer Zu löschen, bei Fehler kommt eine Fehlermeldung.
	 */
	public void remNutzer(Nutzer nutzer) throws Exception {
		// Admins can never be removed through this method.
		if (nutzer.isAdmin())
			throw new Exception("Der Projektleiter kann nicht gelöscht werden.");

		Iterator iter = nutzerListe.iterator();
		while (iter.hasNext()) {
			// Compares by identity and removes only the first occurrence.
			if (iter.next() == nutzer) {
				iter.remove();
				break;
			}
		}
	}
	
	/**
	 * versucht diesen Nutzer zu löschen, spricht Exceptions aus
	 */
	public void remNutzer(String loginName) throws Exception {
		Nutzer nutzer = getNutzer(loginName);
		if (nutzer == null)
			throw new Exception("Diesen Nutzer gibt es nicht.");
		remNutzer(nutzer);
	}

	public int getNutzerCount() {
		return nutzerListe.size();
	}

	public Nutzer getNutzerAt(int index) {
		return (Nutzer) nutzerListe.get(index);
	}
}
