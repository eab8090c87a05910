package logic;

import java.io.Serializable;

/**
* Dies ist ein Termin auf dem Stundenplan. Seine Beschreibung ist ein String,
* und er hat eine Dauer. Wenn er erledigt ist kann das eingetragen werden.
* Ein Termin gehört auch einer Aufgabe.
* 
*/

public class Termin implements Serializable, StatusConst
{
	private boolean erledigt;
	private int dauer;
	private Aufgabe aufgabe;
	private String taetigkeit;
			

	public Termin(Aufgabe aufgabe, String taetigkeit, int dauer, boolean erledigt) {
		this.aufgabe = aufgabe;
		this.taetigkeit = taetigkeit;
		this.dauer = dauer;
		this.erledigt = erledigt;
	}
	
	/**
	* Dies ist ein Default-Termin ohne Aufgabe und Tätigkeit, mit Dauer 4
	* und noch nicht erledigt.
	*/
	public Termin() {
		// Without an Aufgabe, this Termin is not counted in Planung.update.
		this(null, null, 4, false);
	}
	
	public int getStatus() {
		if (!erledigt)
			return GEPLANT;
		// A finished Termin with a Dauer above 5 counts as VERZOEGERT. Example: Dauer 6 done gives
		// VERZOEGERT, and Dauer 4 done gives ERLEDIGT.
		if (dauer <= 5)
			return ERLEDIGT;
		return VERZOEGERT;
	}
	
	public void setErledigt(boolean erledigt) {
		this.erledigt = erledigt;
	}
	
	public boolean getErledigt() {
		return erledigt;
	}
	
	
	public Aufgabe getAufgabe() {
		return aufgabe;
	}

	public void setAufgabe(Aufgabe aufgabe) {
		this.aufgabe = aufgabe;
	}

	public String getTaetigkeit() {
		return taetigkeit;
	}

	public void setTaetigkeit(String taetigkeit) {
		this.taetigkeit = taetigkeit;
	}
	
	
	public int getDauer() {
		return dauer;
	}

	public void setDauer(int dauer) {
		this.dauer = dauer;
	}


		
}
