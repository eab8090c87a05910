package logic;

import java.awt.Color;

/**
 * Diese Klasse verwaltet die Status-Konstanten und die zugehörigen Farben,
 * die für Aufgaben und Termine verwendet werden.
 */

public interface StatusConst {
	/**
	 * Status values are used by Termin.getStatus and Planung.update.
	 */
	public static final int GEPLANT = 1;

	public static final int INARBEIT = 2;

	public static final int ERLEDIGT = 3;

	public static final int VERZOEGERT = 4;

	/**
	 * The colors cover only GEPLANT and VERZOEGERT.
	 */
	public static final Color COLOR_GEPLANT = new Color(230, 230, 230);

	public static final Color COLOR_VERZOEGERT = new Color(255, 255, 200);
}
