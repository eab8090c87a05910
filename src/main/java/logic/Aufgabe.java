package logic;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
* Eine Aufgabe des Projekts. Sie hat einen Namen, eine Dauer in Stunden,
* eine Personenzahl, einen Status und eine Liste ihrer Tätigkeiten.
* 
*/

public class Aufgabe implements Serializable, StatusConst
{
	private String name;
	private int dauer;
	private int personenZahl;
	/**
	 * A new Aufgabe always starts as GEPLANT.
	 */
	private int status = GEPLANT;
	/**
	 * Holds only Strings, which the casts below rely on.
	 */
	private Vector taetigkeiten = new Vector();


	public Aufgabe(String name, int dauer, int personenZahl) {
		this.name = name;
		this.dauer = dauer;
		this.personenZahl = personenZahl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDauer() {
		return dauer;
	}

	public void setDauer(int dauer) {
		this.dauer = dauer;
	}

	public int getPersonenZahl() {
		return personenZahl;
	}

	public void setPersonenZahl(int personenZahl) {
		this.personenZahl = personenZahl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	* Fügt die Tätigkeit hinzu, wenn sie nicht leer ist und es sie
	* (ohne Beachtung der Gross/Kleinschreibung) noch nicht gibt.
	*/
	public void addTaetigkeit(String taetigkeit) {
		if (taetigkeit == null || taetigkeit.equals(""))
			return;

		// Linear scan: "Mauern" is dropped when "mauern" is already there, and the first spelling
		// stays.
		Iterator iter = taetigkeiten.iterator();
		while (iter.hasNext()) {
			if (taetigkeit.equalsIgnoreCase((String) iter.next()))
				return;
		}
		taetigkeiten.add(taetigkeit);
	}

	public int getTaetigkeitenCount() {
		return taetigkeiten.size();
	}

	/**
	 * index runs from 0 to getTaetigkeitenCount() - 1 in the order added; outside that Vector.get
	 * throws.
	 */
	public String getTaetigkeitAt(int index) {
		return (String) taetigkeiten.get(index);
	}
}
