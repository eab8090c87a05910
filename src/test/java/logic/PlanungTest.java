/*
 * Checks the logic layer without any window, using a fresh Projekt with its current user, a second
 * user anna and a task Bau. Tests plan appointments on those users' schedules and then recompute,
 * remove or persist. Planung.update is expected to sum each task's hours and persons over all
 * users and to derive its status. Task and activity names compare without regard to case, and
 * saving then loading is expected to keep the whole project.
 */
package logic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class PlanungTest implements StatusConst {

	private final Projekt projekt = new Projekt();
	private final Planung planung = projekt.getPlanung();
	private final Nutzer admin = projekt.getCurrentNutzer();
	private final Nutzer anna = new Nutzer(projekt.getNutzerverwaltung());
	private final Aufgabe bau = new Aufgabe("Bau", 4, 1);

	/**
	 * The constructor declares Exception because adding the user and the task is done with methods
	 * that can throw.
	 */
	PlanungTest() throws Exception {
		anna.setLoginName("anna");
		projekt.getNutzerverwaltung().addNutzer(anna);
		planung.addAufgabe(bau);
	}

	/**
	 * Every appointment planned here uses the activity Mauern; only the user, day, task, hours and
	 * done flag vary.
	 */
	private static void plane(Nutzer nutzer, String datum, Aufgabe aufgabe, int dauer, boolean erledigt) {
		nutzer.getStundenplan().addTermin(new Datum(datum), new Termin(aufgabe, "Mauern", dauer, erledigt));
	}

	@Test
	void updateSummiertDauerPersonenUndStatus() {
		// With no appointments at all, the task has 0 hours and is GEPLANT.
		planung.update();
		assertEquals(0, bau.getDauer());
		assertEquals(GEPLANT, bau.getStatus());

		plane(admin, "1V", bau, 4, true);
		plane(admin, "1N", bau, 2, true);
		plane(anna, "1V", bau, 3, false);
		// Worked example: 4 + 2 + 3 gives 9 hours, from two distinct users. One appointment is
		// still open, so the status is INARBEIT.
		planung.update();
		assertEquals(9, bau.getDauer());
		assertEquals(2, bau.getPersonenZahl());
		assertEquals(INARBEIT, bau.getStatus());
		assertEquals(9, planung.getPersonenStunden());

		anna.getStundenplan().getTermin(new Datum("1V")).setErledigt(true);
		// Once anna's last open appointment is done, every appointment is done and the status
		// becomes ERLEDIGT.
		planung.update();
		assertEquals(ERLEDIGT, bau.getStatus());
	}

	@Test
	void remAufgabeEntferntNurIhreTermine() throws Exception {
		Aufgabe sonstiges = planung.getAufgabe("Sonstiges");
		plane(admin, "1V", bau, 4, false);
		plane(anna, "2N", bau, 4, false);
		plane(anna, "3V", sonstiges, 4, false);

		// Removing Bau clears admin's 1V and anna's 2N but leaves anna's 3V, which belongs to
		// Sonstiges.
		planung.remAufgabe(bau);
		assertNull(planung.getAufgabe("Bau"));
		assertNull(admin.getStundenplan().getTermin(new Datum("1V")));
		assertNull(anna.getStundenplan().getTermin(new Datum("2N")));
		assertSame(sonstiges, anna.getStundenplan().getTermin(new Datum("3V")).getAufgabe());

		// SONSTIGES clashes with the existing Sonstiges despite the different case. The count of 1
		// shows that only Sonstiges remains after Bau was removed.
		Exception e = assertThrows(Exception.class, () -> planung.addAufgabe(new Aufgabe("SONSTIGES", 0, 0)));
		assertEquals("Diese Aufgabe gibt es schon.", e.getMessage());
		assertEquals(1, planung.getAufgabenCount());
	}

	@Test
	void addTaetigkeitOhneDoppelteUndLeere() {
		// Of five calls, the case-differing duplicate, the empty name and null are ignored,
		// leaving two activities in insertion order.
		bau.addTaetigkeit("Mauern");
		bau.addTaetigkeit("MAUERN");
		bau.addTaetigkeit("");
		bau.addTaetigkeit(null);
		bau.addTaetigkeit("Putzen");
		assertEquals(2, bau.getTaetigkeitenCount());
		assertEquals("Mauern", bau.getTaetigkeitAt(0));
		assertEquals("Putzen", bau.getTaetigkeitAt(1));
	}

	@Test
	void speichernUndLadenErhaeltDasProjekt() throws Exception {
		bau.addTaetigkeit("Mauern");
		plane(anna, "2N", bau, 3, true);
		File datei = File.createTempFile("projekt", ".gz");
		datei.deleteOnExit();
		projekt.speichern(datei.getPath());

		Projekt geladen = new Projekt();
		geladen.laden(datei.getPath());
		assertEquals(datei.getPath(), geladen.getDateiname());
		// ANNA and 2n test case-insensitive lookup after loading. assertSame shows the loaded
		// appointment refers to the very task object held by the loaded planning. The two users
		// are the current user and anna.
		Nutzer nutzer = geladen.getNutzerverwaltung().getNutzer("ANNA");
		Termin termin = nutzer.getStundenplan().getTermin(new Datum("2n"));
		Aufgabe aufgabe = geladen.getPlanung().getAufgabe("Bau");
		assertSame(aufgabe, termin.getAufgabe());
		assertEquals("Mauern", aufgabe.getTaetigkeitAt(0));
		assertEquals(3, termin.getDauer());
		assertEquals(2, geladen.getNutzerverwaltung().getNutzerCount());

		// After loading, update recomputes the status. The only appointment is done, so the status
		// is ERLEDIGT.
		geladen.getPlanung().update();
		assertEquals(ERLEDIGT, aufgabe.getStatus());
	}

	@Test
	void datumLiestUndZaehltHalbeTage() {
		// next() advances the object itself: the same datum gives 3N and then 4V. An unknown half
		// marker, empty text and day 0 are each rejected.
		assertEquals(new Datum("3n"), new Datum("3N"));
		Datum datum = new Datum("3V");
		assertEquals("3V", datum.toString());
		assertEquals("3N", datum.next().toString());
		assertEquals("4V", datum.next().toString());
		assertThrows(NumberFormatException.class, () -> new Datum("3x"));
		assertThrows(RuntimeException.class, () -> new Datum(""));
		assertThrows(IllegalArgumentException.class, () -> new Datum("0v"));
	}
}
