package logic;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Passwörter werden nur als gesalzener PBKDF2-Hash gespeichert. Ein gespeicherter Wert ohne das
 * Präfix stammt aus einer Projektdatei von vor dieser Umstellung (oder ist das leere Passwort des
 * neuen Projektleiters) und wird so verglichen, wie er ist.
 */
public class Passwort {
	private static final String PRAEFIX = "pbkdf2$";

	/**
	 * A fresh 16-byte salt per call, so equal passwords give different strings: PRAEFIX, salt,
	 * "$", hash, both in Base64.
	 */
	public static String verschluesseln(String passwort) {
		byte[] salz = new byte[16];
		new SecureRandom().nextBytes(salz);
		Base64.Encoder b64 = Base64.getEncoder();
		return PRAEFIX + b64.encodeToString(salz) + "$" + b64.encodeToString(hash(passwort, salz));
	}

	public static boolean pruefen(String eingabe, String gespeichert) {
		if (!gespeichert.startsWith(PRAEFIX))
			return eingabe.equals(gespeichert);
		// Base64 never contains '$', so the split yields exactly prefix, salt and hash.
		String[] teile = gespeichert.split("\\$");
		Base64.Decoder b64 = Base64.getDecoder();
		return MessageDigest.isEqual(hash(eingabe, b64.decode(teile[1])), b64.decode(teile[2]));
	}

	private static byte[] hash(String passwort, byte[] salz) {
		try {
			// Iteration count and key length are not stored, so changing either makes every stored
			// hash fail.
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
					new PBEKeySpec(passwort.toCharArray(), salz, 600000, 256)).getEncoded();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
