package logic;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
* Diese Klasse hält das Gesamt-Verhalten des Teams, also von der Aufgabenplanung,
* also alle speziellen Funktionen, die das ganze Team betreffen.
* 
*/

public class Planung implements Serializable, StatusConst
{
	private Vector aufgabenListe = new Vector();
	private Projekt projekt;
	private int stundenlohn = 12;
	
	
	public Planung(Projekt projekt) {
		this.projekt = projekt;

		// die einzige Aufgabe, die immer da ist
		Aufgabe sonstiges = new Aufgabe("Sonstiges", 0, 0);
		// The list is still empty, so the duplicate check cannot throw here. "Sonstiges" is always
		// the first task.
		try {
			addAufgabe(sonstiges);
		} catch (Exception e) {
		}
	}
	

	/**
	* Holt das Aufgabe-Objekt mit diesem Namen (String) heraus, oder null, wenn
	* nicht existent.
	*/
	public Aufgabe getAufgabe(String name) {
		Iterator iter = aufgabenListe.listIterator();
		while (iter.hasNext()) {
			Aufgabe aufgabe = (Aufgabe) iter.next();
			// Task names are compared without regard to case, so addAufgabe rejects "sonstiges" as
			// a duplicate of "Sonstiges".
			if (name.compareToIgnoreCase(aufgabe.getName()) == 0) {
				return aufgabe;
			}
		}
		return null;
	}


	public void addAufgabe(Aufgabe aufgabe) throws Exception {
		if (getAufgabe(aufgabe.getName()) != null)
			throw new Exception("Diese Aufgabe gibt es schon.");

		aufgabenListe.add(aufgabe);
	}
	
	/**
	* Diese Methode entfernt die Aufgabe aus der Liste und entfernt alle
	* Aufgabenzuweisungen von allen Nutzer-Stundenplänen.
	* 
	*/
	public void remAufgabe(Aufgabe aufgabe) {
		Nutzerverwaltung nutzerverw = projekt.getNutzerverwaltung();
		for (int i=0; i<nutzerverw.getNutzerCount(); i++) {
			Nutzer nutzer = nutzerverw.getNutzerAt(i);
			
			Stundenplan stdplan = nutzer.getStundenplan();
			Enumeration tl = stdplan.getTerminListe();
			while (tl.hasMoreElements()) {
				Datum datum = (Datum)tl.nextElement();
				Termin termin = stdplan.getTermin(datum);
				// Compares the task by identity. Matching Termine are removed before the task
				// leaves the list, so no Stundenplan keeps pointing at it.
				if (termin.getAufgabe() == aufgabe) {
					stdplan.removeTermin(datum);
				}
			}
		}
		
		aufgabenListe.remove(aufgabe);
	}

	public int getAufgabenCount() {
		return aufgabenListe.size();
	}

	public Aufgabe getAufgabeAt(int index) {
		return (Aufgabe) aufgabenListe.get(index);
	}

	
	public void setStundenlohn(int lohn) {
		stundenlohn = lohn;	
	}
	
	public int getStundenlohn() {
		return stundenlohn;	
	}
	
	/**
	 * Sums the stored Dauer values, so the result is only current after update() has run.
	 */
	public int getPersonenStunden() {
		int personenStunden = 0;
		Iterator iter = aufgabenListe.iterator();
		while (iter.hasNext()) {
			Aufgabe aufgabe = (Aufgabe) iter.next();
			personenStunden += aufgabe.getDauer();
		}
		return personenStunden;
	}
	
	
	/**
	* Diese Methode geht alle Stundenpläne die es gibt durch und rechnet die
	* erblickten Termine in die Dauer et cetera der jeweiligen Aufgabe ein.
	* 
	*/
	public void update() {
		Nutzerverwaltung nutzerverw = projekt.getNutzerverwaltung();
		Iterator iter = aufgabenListe.iterator();
		while (iter.hasNext()) {
			Aufgabe aufgabe = (Aufgabe) iter.next();
			
			// Dauer, Personenzahl and status are recomputed from scratch on every call, and
			// earlier values are discarded.
			aufgabe.setDauer(0);
			aufgabe.setPersonenZahl(0);
			aufgabe.setStatus(GEPLANT);
			boolean inarbeit = false;
			boolean erledigt = true;
			
			for (int i=0; i<nutzerverw.getNutzerCount(); i++) {
				Nutzer nutzer = nutzerverw.getNutzerAt(i);
				Stundenplan stdplan = nutzer.getStundenplan();

				boolean diesePersonArbeitetDaDran = false;
					
				Enumeration tl = stdplan.getTerminListe();
				while (tl.hasMoreElements()) {
					Datum datum = (Datum)tl.nextElement();
					Termin termin = stdplan.getTermin(datum);
					if (termin.getAufgabe() == aufgabe) {
						// Example: one user has 4 hours on the task and another has 3, giving
						// Dauer 7 and Personenzahl 2.
						aufgabe.setDauer(aufgabe.getDauer() + termin.getDauer());
						diesePersonArbeitetDaDran = true;
						inarbeit = true;
						if (!termin.getErledigt()) {
							erledigt = false;
						}
					}
				}
				
				// A user counts once per task, however many Termine they have on it.
				if (diesePersonArbeitetDaDran) {
					aufgabe.setPersonenZahl(aufgabe.getPersonenZahl()+1);	
				}
			}
			
			
			// Status
			if (inarbeit) {
				aufgabe.setStatus(INARBEIT);
			}
			// ERLEDIGT needs at least one Termin and every Termin done. A task with no Termine
			// stays GEPLANT.
			if (erledigt && inarbeit) {
				aufgabe.setStatus(ERLEDIGT);
			}
		}
	}
	

}
