package logic;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* Hier werden Termine in einem Stundenplan zugeordnet gespeichert.
* Gegebenenfalls ist der Stundenplan ein Nutzer-spezifischer Plan, der nur für
* jenen Nutzer relevant ist.
* Darum ist auch ein Stundenplan einem Nutzer zugeordnet.
* 
*/

public class Stundenplan implements Serializable
{
	/**
	 * The key is a Datum and the value is a Termin. Because Datum compares by code, each half day
	 * holds at most one Termin.
	 */
	private Hashtable terminListe = new Hashtable();

	
	public Enumeration getTerminListe() {
		return terminListe.keys();
	}
	

	/**
	* holt den Termin zu diesem Datum, oder null, wenn dort keiner ist.
	*/
	public Termin getTermin(Datum datum) {
		return (Termin)terminListe.get(datum);
	}
	

	public void addTermin(Datum datum, Termin termin) {
		// An existing Termin at the same Datum is replaced.
		terminListe.put(datum, termin);
	}

	/**
	* Entfernt alle Verweise auf den Termin aus dem Stundenplan
	*/
	public void removeTermin(Termin termin) {
		Enumeration enumeration = terminListe.keys();
		while (enumeration.hasMoreElements()) {
			Datum datum = (Datum)enumeration.nextElement();
			// Compares by identity, so one Termin instance stored at several dates is removed from
			// all of them.
			if (termin == terminListe.get(datum)) {
				terminListe.remove(datum);	
			}
		}
	}
	
	/**
	* Entfernt den Termin, der bei diesem Datum ist
	*/
	public void removeTermin(Datum datum) {
		terminListe.remove(datum);
	}
	
	
}
