package logic;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
* Diese Klasse enthält und verwaltet Daten über das
* Projekt.
*/

public class Projekt implements Serializable 
{
	private Planung planung;
	private Nutzerverwaltung nutzerverwaltung;
	
	/**
	* dieser Nutzer ist prinzipiell der aktuelle Nutzer, die GUI sollte
	* also so arbeiten. Dieser Nutzer wird beim Neuanlegen des Projekts
	* angelegt und ist dann standardmäßig der Administrator.
	*/ 
	private Nutzer currentNutzer;
	
	private String dateiname;
	
	
	public Projekt() {
		neuesProjekt();
	}
	

	
	/**
	* erstellt ein neues Projekt. Die Planungs-Instanz und eine neue
	* Nutzerverwaltung werden hergestellt. Außerdem wird ein Administrator
	* angelegt, der dann der aktuelle Nutzer ist.
	*/
	public void neuesProjekt() {
		nutzerverwaltung = new Nutzerverwaltung();
		// Planung receives this Projekt so that it can reach the current Nutzerverwaltung.
		planung = new Planung(this);
		
		dateiname = null;
		
		// Administrator anlegen
		Nutzer admin = new Nutzer(nutzerverwaltung);
		try {
			// On an empty Nutzerverwaltung this name cannot clash, so the catch only covers the
			// declared exception.
			admin.setLoginName("Projektleiter");
			admin.setVorname("Projektleiter");
			admin.setName("");
			admin.setKommentar("Denken sie daran, ihre Zugangsdaten und ihr Passwort zu ändern!");
			admin.setAdmin(true);
			
			nutzerverwaltung.addNutzer(admin);
		}
		catch (Exception e) {	}
		// The new admin becomes the current user, even if adding it had failed.
		setCurrentNutzer(admin);
	}
	
	
	/**
	* Diese Methode speichert das ganze Projekt unter dem Dateinamen.
	* Die Dateinamen-Endung wird hier nicht festgelegt.
	*/
	public void speichern(String dateiname) throws Exception {
		FileOutputStream fos = new FileOutputStream(dateiname);
		// The file is closed on failure too.
		try {
			GZIPOutputStream zos = new GZIPOutputStream(fos);
			// Output passes through GZIP, so laden must read through GZIPInputStream.
			ObjectOutputStream oos = new ObjectOutputStream(zos);
			oos.writeObject(nutzerverwaltung);
			// Write order is Nutzerverwaltung then Planung, and laden reads in the same order.
			oos.writeObject(planung);
			oos.flush();
			oos.close();
		} finally {
			fos.close();
		}
		
		// The file name is stored only after writing succeeded.
		this.dateiname = dateiname;
		
		System.out.println("Speichern erfolgreich unter "+dateiname);
	}
	
	
	public void laden(String dateiname) throws Exception {
		FileInputStream fis = new FileInputStream(dateiname);
		// The file is closed on failure too.
		try {
			GZIPInputStream zis = new GZIPInputStream(fis);
			ObjectInputStream ois = new ObjectInputStream(zis);
			// Deserialization accepts only classes from logic, java.lang and java.util. Any other
			// class is rejected.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"logic.*;java.lang.*;java.util.*;!*"));

			// Replaces both objects, and only once both are read. currentNutzer is not part of the
			// file and keeps its old reference.
			Nutzerverwaltung geladen = (Nutzerverwaltung)ois.readObject();
			planung = (Planung)ois.readObject();
			nutzerverwaltung = geladen;
			ois.close();
		} finally {
			fis.close();
		}

		this.dateiname = dateiname;

		System.out.println("Laden erfolgreich aus "+dateiname);
	}

	public String getDateiname() {
		return dateiname;
	}
	
	public void setDateiname(String filename) {
		dateiname = filename;
	}
	
	public Nutzerverwaltung getNutzerverwaltung() {
		return nutzerverwaltung;
	}
	
	public Nutzer getCurrentNutzer() {
		return currentNutzer;
	}
	
	public void setCurrentNutzer(Nutzer currentNutzer) {
		this.currentNutzer = currentNutzer;	
	}
	
	public Planung getPlanung() {
		return planung;
	}

}
