package logic;

import java.io.Serializable;

/**
* Diese Klasse dient zum Speichern von Datumswerten und ist für den
* Stundenplan gedacht.
* 
*/

public class Datum implements Serializable
{
	public static final boolean VORMITTAG = false;
	public static final boolean NACHMITTAG = true;
	
	private int zeitcode;	

	
	public Datum(int tag, boolean nachmittag) {
		setDatum(tag, nachmittag);
	}
	
	
	/**
	* Erstellt aus dem String eine Datum-Instanz.
	* z.B.:    3v   = 3.Tag Vormittag
	*		   4n	= 4.Tag Nachmittag 
	*/
	public Datum(String datum) throws NumberFormatException {
		// The last character gives the half day, V or N in any case. Anything else throws
		// NumberFormatException. An empty string fails inside substring first.
		String tageszeit = datum.substring(datum.length()-1, datum.length());
		boolean nachmittag;
		if (tageszeit.equalsIgnoreCase("V")) {
			nachmittag = VORMITTAG;
		}
		else {
			if (tageszeit.equalsIgnoreCase("N")) {
				nachmittag = NACHMITTAG;
			}
			else {
				throw new NumberFormatException();	
			}
		}
		
		// Everything before the last character is the day number, e.g. "12v" gives day 12. A day
		// below 1 is rejected in setDatum.
		String tag = datum.substring(0, datum.length()-1);
		setDatum(Integer.parseInt(tag), nachmittag);
	}
	
	/**
	* kopiert ein anderes Datum
	*/
	public Datum(Datum datum) {
		zeitcode = datum.zeitcode;
	}
	

	public void setDatum(int tag, boolean nachmittag) {
		if (tag < 1) {
			throw new IllegalArgumentException("tag muss >= 1 sein.");
		}
		// Each day covers two codes, morning even and afternoon odd. Example: day 3 afternoon
		// gives (3-1)*2+1 = 5.
		zeitcode = (tag-1)*2 + (nachmittag ? 1 : 0);
	}
	
	/**
	* setzt das Datum auf den nächsten Termin (immer ein halber Tag)
	*/
	public Datum next() {
		// Changes this instance and returns it, so 3V becomes 3N and then 4V.
		zeitcode++;
		return this;
	}

	
	
	public String toString() {
		// Reverses setDatum. Example: code 5 gives 5/2+1 = 3 and 5%2 = 1, so "3N".
		return ""+(zeitcode/2+1)+(zeitcode%2 == 0 ? "V" : "N");
		// 4 / 2 + 1 = 3
	}
	
	
	/**
	 * Equal dates share a code, so Datum works as a Hashtable key in Stundenplan.
	 */
	public int hashCode() {
		return zeitcode;
	}

	public boolean equals(Object other) {
		return zeitcode == ((Datum)other).zeitcode;
	}

}
