package logic;

import java.io.Serializable;

/**
* Nutzer symbolisiert ein Teammitglied. Er speichert seinen Namen und
* sein Passwort.
* Der Nutzer hat auch Rechte, die entscheiden, ob er beien Funktionen-Menü
* etwas mitbestimmen darf (AdminMode)
* Ausserdem hat jeder Nutzer seinen eigenen Arbeitsplan, der einzig für ihn
* konfigurierbar ist: den Stundenplan.
* 
*/

public class Nutzer implements Serializable
{
	private String loginName = "";
	private String name = "";
	private String vorname = "";
	private String kommentar = "";
	private boolean isAdmin = false;
	private String passwort = "";
	private Nutzerverwaltung nutzerVerwaltung;
	private Stundenplan stundenplan;
	
	public Nutzer(Nutzerverwaltung nutzerVerwaltung) {
		this.nutzerVerwaltung = nutzerVerwaltung;
		// Every user gets a separate, initially empty Stundenplan.
		stundenplan = new Stundenplan();
	}
	
	
	
	public void setName(String n) {
		name = n;
	}	
	
	public String getVorname() {
		return vorname;
	}	
	
	public void setVorname(String v) {
		vorname = v;
	}
	

	public String getPasswort() {
		return passwort;
	}
		
	/**
	* Bitte benutze setPasswort
	*/
	public void setPasswd(String p) {
		// Same effect as setPasswort.
		setPasswort(p);
	}
	
	public void setPasswort(String passwort) {
		// Only the salted hash is kept; Passwort.pruefen checks an input against it.
		this.passwort = Passwort.verschluesseln(passwort);
	}	

	public String getKommentar() {
		return kommentar;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	/**
	* Nutzer zum Admin oder Nichtadministrator machen.
	*/
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	
	/**
	* Prüfen, ob dieser Nutzer ein Administrator ist.
	*/
	public boolean isAdmin() {
		return isAdmin;
	}

	/**
	* Name holen
	*/
	public String getName() {
		return name;
	}


	public String getLoginName() {
		return loginName;
	}
	

	
	/**
	 * An empty name is rejected. The uniqueness check is skipped when the name stays the same apart
	 * from case, so setting the current name again, or changing only its case, does not fail.
	 */
	public void setLoginName(String loginName) throws Exception {
		if (loginName.equals("")) {
			throw new Exception("Der Login-Name darf nicht leer sein.");	
		}
		
		if (!this.loginName.equalsIgnoreCase(loginName)) {
			// The lookup ignores case, so "Anna" counts as taken when "anna" exists.
			if (nutzerVerwaltung.getNutzer(loginName) != null) {
				throw new Exception("Dieser Login-Name ist schon vergeben.");
			}
		}
		
		this.loginName = loginName;
	}
	
	
	public Stundenplan getStundenplan() {
		return stundenplan;
	}

	
}
