package de.sylelor.freitischlib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;

/**
 * Main activity and launcher. Holds the state that the other screens read, keeps the user table
 * in SharedPreferences and routes between the welcome screen, the menu and the user list.
 */
public class MainSchafkopfActivity extends Activity {

	public static double scaleFactor = 1.0;
	public static boolean isLandscape;
	public static boolean debugMode;
	// card design: 0 = k, 1 = f, 2 = a
	public static int cardDesign;
	public static int playerCount = 4;
	public static int anzahlKarten = 8;
	public static String errorInfo;

	// user table, one slot per user; a deleted slot holds the name "<old>"
	public static String[] BenutzerName = new String[BenutzerListeActivity.maxUsers];
	public static int[] BenutzerAvatar = new int[BenutzerListeActivity.maxUsers];
	public static int[] BenutzerErstellID = new int[BenutzerListeActivity.maxUsers];
	public static int BenutzerAktuellID;

	// data of the current user; balances and player names are 1-based by player
	public static int gameCount;
	/**
	 * Sized from playerCount at class load, when it is still 4, so indexes 1 to 4 are usable and
	 * index 0 stays unused. Later changes to playerCount do not resize it.
	 */
	public static int[] balances = new int[playerCount + 1];
	private static final String[] defaultSpielerNamen = { "", "ich", "Eugen", "Sepp", "Konrad" };
	/**
	 * A copy, so that loading one user's names never overwrites the defaults that the next user
	 * falls back to.
	 */
	private static String[] spielerNamen = defaultSpielerNamen.clone();

	private static final String benutzerTabelle = "Benutzerliste";
	private static final int requestWellcome = 1, requestMenue = 2, requestBenutzerListe = 3;

	static String getBenutzerPrefsName(int benutzerId) {
		return "Benutzer" + benutzerId;
	}

	static String getSpielerName(int spieler) {
		return spielerNamen[spieler];
	}

	static String getGeberName(int geber) {
		return getSpielerName(geber);
	}

	/**
	 * First slot without a user (name null or "<old>"), or -1 when all are taken.
	 */
	static int getFreeBenutzerId() {
		for (int i = 0; i < BenutzerListeActivity.maxUsers; i++) {
			// A deleted slot is reused just like one that never held a user.
			if (BenutzerName[i] == null || BenutzerName[i].equalsIgnoreCase("<old>")) {
				return i;
			}
		}
		return -1;
	}

	private void loadBenutzerTabelle() {
		SharedPreferences prefs = getSharedPreferences(benutzerTabelle, MODE_PRIVATE);
		for (int i = 0; i < BenutzerListeActivity.maxUsers; i++) {
			// On the very first start slot 0 holds the user "ich" with no image chosen yet (-1).
			BenutzerName[i] = prefs.getString("BenutzerName" + i, i == 0 ? "ich" : null);
			BenutzerAvatar[i] = prefs.getInt("BenutzerAvatar" + i, -1);
			BenutzerErstellID[i] = prefs.getInt("BenutzerErstellID" + i, 0);
		}
		BenutzerAktuellID = prefs.getInt("BenutzerAktuellID", 0);
	}

	private void saveBenutzerTabelle() {
		SharedPreferences.Editor editor = getSharedPreferences(benutzerTabelle, MODE_PRIVATE).edit();
		for (int i = 0; i < BenutzerListeActivity.maxUsers; i++) {
			editor.putString("BenutzerName" + i, BenutzerName[i]);
			editor.putInt("BenutzerAvatar" + i, BenutzerAvatar[i]);
			editor.putInt("BenutzerErstellID" + i, BenutzerErstellID[i]);
		}
		editor.putInt("BenutzerAktuellID", BenutzerAktuellID);
		// commit writes at once, so a restart right after this reads the saved table back.
		editor.commit();
	}

	private void loadBenutzerDaten() {
		SharedPreferences prefs = getSharedPreferences(getBenutzerPrefsName(BenutzerAktuellID), MODE_PRIVATE);
		gameCount = prefs.getInt("STATISTIKAnzSpiele", 0);
		// Only player 1's balance is per user. Without a stored value it is 1000 cents, which the
		// list shows as 10,00.
		balances[1] = prefs.getInt("konto1", 1000);
		for (int i = 1; i <= playerCount; i++) {
			// A name missing from this user's file falls back to the default, not to the previous
			// user's name.
			spielerNamen[i] = prefs.getString("configSpielerName" + i, defaultSpielerNamen[i]);
		}
	}

	private void openPage(Class<?> page, int requestCode) {
		startActivityForResult(new Intent(this, page), requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		// A square screen counts as portrait.
		isLandscape = display.getWidth() > display.getHeight();
		loadBenutzerTabelle();
		// Must follow loadBenutzerTabelle, because it reads the file of BenutzerAktuellID.
		loadBenutzerDaten();
		openPage(Dialog_BenutzerWellcomeActivity.class, requestWellcome);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case requestWellcome:
			// 17 is the welcome screen's Menü answer. Any other result of 0 or more is a user
			// slot, and -1 keeps the current user.
			if (resultCode == 17) {
				openPage(MenueSeiteActivity.class, requestMenue);
			} else if (resultCode >= 0) {
				BenutzerAktuellID = resultCode;
			}
			break;
		case requestMenue:
			// 1007 is Benutzer wechseln and 1005 is Beenden. Any other menu result opens nothing
			// here.
			if (resultCode == 1007) {
				openPage(BenutzerListeActivity.class, requestBenutzerListe);
			} else if (resultCode == 1005) {
				finish();
			}
			break;
		case requestBenutzerListe:
			// The table is saved whatever the result; a slot (0 or more) becomes the current user.
			if (resultCode >= 0) {
				BenutzerAktuellID = resultCode;
			}
			saveBenutzerTabelle();
			// Reloads after the save because the current slot may just have changed.
			loadBenutzerDaten();
			// A negative result (Zurück or the back key) opens nothing, and main stays open.
			if (resultCode >= 0) {
				openPage(Dialog_BenutzerWellcomeActivity.class, requestWellcome);
			}
			break;
		}
	}
}
