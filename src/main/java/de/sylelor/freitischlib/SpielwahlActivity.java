/*
 * Lets the player pick a game by tapping a card image, and returns that choice as the activity
 * result. onCreate reads the disabled-game list and the per-variant flags from the launching
 * Intent. It shrinks the rows of variants that are not offered to a height of 1 pixel, then calls
 * doDisabledGames to grey out cards. onclickcard and onClickToutSpiel both rerun doDisabledGames,
 * so the dimming always follows the Tout checkbox. A valid tap sets the card's tag number as the
 * result, mapped through mapGameCode when Tout is checked, and finishes. debugInfo collects step
 * markers that are handed to MainSchafkopfActivity.errorInfo when a tap throws.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import schafkopf.best.tisch.frei.R;

public class SpielwahlActivity extends Activity {

	/**
	 * Tag numbers of games that may not be chosen, read from the Intent in onCreate.
	 * doDisabledGames reads indices 0 to 2 directly, so the array needs at least three entries,
	 * and it stays null if the extra is missing.
	 */
	public static int[] disabledGames;

	private ImageView paletteImage1;
	private ImageView paletteImage2;
	private ImageView paletteImage3;
	private ImageView paletteImage4;
	private ImageView paletteImage5;
	private ImageView paletteImage6;
	private ImageView paletteImage7;
	private ImageView paletteImage8;
	private ImageView paletteImage9;

	private ImageView paletteImage51;
	private ImageView paletteImage52;
	private ImageView paletteImage53;
	private ImageView paletteImage54;

	private ImageView paletteImage60;
	private ImageView paletteImage61;
	private ImageView paletteImage62;
	private ImageView paletteImage63;
	private ImageView paletteImage64;

	private ImageView paletteImage80;

	private TextView titleView;
	private TextView rufspielView;
	private TextView hochzeitView;
	private TextView hochzeitCommentView;
	private TextView toutCommentView;
	private LinearLayout farbGeierLayout;
	private LinearLayout geierLayout;
	private LinearLayout farbWenzLayout;
	private LinearLayout bettelLayout;
	private LinearLayout hochzeitLayout;
	private LinearLayout wenzLayout;

	private LinearLayout rufspielLayout;
	private LinearLayout rufspielColorLineLayout;

	public static boolean mitFarbGeier;
	public static boolean mitGeier;
	public static boolean mitFarbWenz;
	public static boolean mitBettel;
	public static boolean mitHochzeit;
	public static boolean mitWenz;


	
	/**
	 * Declared row height, taken from the Wenz row before any row is changed. It restores rows
	 * that were shrunk to 1 pixel.
	 */
	private int fullHeight = 0;

	/**
	 * Set to 10 in onCreate, which stays the activity result until a valid tap calls setResult
	 * with the tag. A rejected tap overwrites the field but not the result.
	 */
	private static int resultCode;

	public static String tipExtraKey;
	public static boolean configShowTip;
	public static boolean mandatoryGameHint;

	private CheckBox toutCheckBox;

	/**
	 * Static, so markers from setDebugInfo pile up across every instance of this activity for as
	 * long as the process lives.
	 */
	private static String debugInfo = "";

	/*
	 * 
	 * 
	 * Funktionen
	 */

	private int mapGameCode(final int input) {
		// Converts a tapped tag into the Tout variant code, for example 3 becomes 23, 52 becomes
		// 56, 61 becomes 65 and 60 becomes 69. Any other value, including 6 to 9 and 80, is
		// returned unchanged.
		int retVal = input;

		switch (input) {
		case 1:
			retVal = 21;
			break;
		case 2:
			retVal = 22;
			break;
		case 3:
			retVal = 23;
			break;
		case 4:
			retVal = 24;
			break;
		case 5:
			retVal = 25;
			break;
		case 51:
			retVal = 55;
			break;
		case 52:
			retVal = 56;
			break;
		case 53:
			retVal = 57;
			break;
		case 54:
			retVal = 58;
			break;
		case 60:
			retVal = 69;
			break;
		case 61:
			retVal = 65;
			break;
		case 62:
			retVal = 66;
			break;
		case 63:
			retVal = 67;
			break;
		case 64:
			retVal = 68;
			break;
		}

		return retVal;
	}

	/**
	 * Starts from undimmed cards 6 to 9, then takes one of two paths. With Tout checked it greys
	 * all four cards and shows the Tout comment. Otherwise it greys the listed disabled games and
	 * decides whether the Rufspiel row stays open.
	 */
	private void doDisabledGames() {
		SchafkopfHelper.debugLog("Spielwahl doDisabledGames start");

		setDebugInfo("201");
		resetCards();
		setDebugInfo("202");

		if (toutCheckBox.isChecked()) {
			setDebugInfo("203");
			toutCommentView.setVisibility(View.VISIBLE);
			setDebugInfo("204");
			// The comment was shrunk to 1 pixel in onCreate, so setting it visible without
			// restoring fullHeight would leave it one pixel tall.
			toutCommentView.getLayoutParams().height = fullHeight;
			setDebugInfo("205");
			// In Tout mode cards 6 to 9 are darkened whatever disabledGames holds, which matches
			// isSelectable rejecting them.
			hideCard(6);
			setDebugInfo("206");
			hideCard(7);
			hideCard(8);
			hideCard(9);
			setDebugInfo("207");

			rufspielView.setTextColor(Color.GRAY);
			setDebugInfo("208");
			hochzeitView.setTextColor(Color.GRAY);
			hochzeitCommentView.setTextColor(Color.GRAY);
			setDebugInfo("209");

			toutCommentView.setVisibility(View.VISIBLE);
			setDebugInfo("210");

		} else {
			setDebugInfo("211");

			toutCommentView.setVisibility(View.INVISIBLE);
			setDebugInfo("212");
			toutCommentView.getLayoutParams().height = 1;
			setDebugInfo("213");

			// hideCard ignores values other than 6 to 9, so any other entry is only logged here.
			for (int i = 0; i < disabledGames.length; i++) {
				Log.d("Debug", "disabledGames[i] " + disabledGames[i]);
				hideCard(disabledGames[i]);
				setDebugInfo("214");
			}

			// check ob Rufspiel gespielt werden darf
			boolean rufspielAllowed = !(disabledGames[0] == 6
					& disabledGames[1] == 7 & disabledGames[2] == 8);

			// Rufspiel is ruled out only when the first three entries are exactly 6, 7, 8 in that
			// order. For example, {6,7,8} shrinks the row, but {7,6,8} keeps it.
			if (!rufspielAllowed) {
				setDebugInfo("215");
				rufspielView.setTextColor(Color.GRAY);
				setDebugInfo("216");
				rufspielLayout.getLayoutParams().height = 1;
				setDebugInfo("217");
			} else {
				// Staende zuruecksetzen
				rufspielView.setTextColor(Color.WHITE);
				setDebugInfo("218");
				rufspielLayout.getLayoutParams().height = fullHeight;
				setDebugInfo("219");
				rufspielLayout.setVisibility(View.VISIBLE);
				setDebugInfo("220");
			}

			// The same 6, 7, 8 prefix check, but it also needs Hochzeit to be off. Only the
			// allowed branch makes the color line visible.
			boolean rufspielColorLineAllowed = !(disabledGames[0] == 6
					& disabledGames[1] == 7 & disabledGames[2] == 8 & !mitHochzeit);

			if (!rufspielColorLineAllowed) {
				setDebugInfo("221");
				rufspielColorLineLayout.getLayoutParams().height = 1;
				setDebugInfo("222");
			} else {
				// Staende zuruecksetzen
				setDebugInfo("223");
				rufspielColorLineLayout.getLayoutParams().height = 1;
				setDebugInfo("224");
				rufspielColorLineLayout.setVisibility(View.VISIBLE);
				setDebugInfo("225");
			}
			setDebugInfo("226");
			// Resets the Hochzeit texts to white, undoing the grey applied while Tout was checked.
			hochzeitView.setTextColor(Color.WHITE);
			setDebugInfo("227");
			hochzeitCommentView.setTextColor(Color.WHITE);
			setDebugInfo("228");
		}

		SchafkopfHelper.debugLog("Spielwahl doDisabledGames end");

	}

	/**
	 * Logs the marker and appends it with a trailing space, so the string shows how far
	 * doDisabledGames or onclickcard got before an exception.
	 */
	private void setDebugInfo(String info){
		SchafkopfHelper.debugLog("Spielwahl setDebugInfo: " + info);
		debugInfo = debugInfo + info + " ";
	}
	
	/**
	 * Plain message box whose single OK button only dismisses it. onCreate uses it for the
	 * mandatory-game hint.
	 */
	private void showDialog(String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Clears the filters on cards 6 to 9, the only cards hideCard darkens, so every
	 * doDisabledGames pass starts from a clean state.
	 */
	private void resetCards() {

		SchafkopfHelper.debugLog("Spielwahl resetCards start");

		paletteImage6.setColorFilter(null);
		paletteImage7.setColorFilter(null);
		paletteImage8.setColorFilter(null);
		paletteImage9.setColorFilter(null);

	}

	/**
	 * Multiplying with dark grey darkens the card image but keeps it visible. Values other than 6
	 * to 9 do nothing.
	 */
	private void hideCard(final int which) {

		SchafkopfHelper.debugLog("Spielwahl hidecard");

		switch (which) {
		case 6:
			paletteImage6
					.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
			break;
		case 7:
			paletteImage7
					.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
			break;
		case 8:
			paletteImage8
					.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
			break;
		case 9:
			paletteImage9
					.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
			break;

		default:
			break;
		}

	}

	/**
	 * Returns false if the tag appears anywhere in disabledGames, or if Tout is checked and the
	 * tag is 6 to 9. For example, a tag of 3 with {6,7,8} gives true, and a tag of 7 with Tout
	 * checked gives false.
	 */
	private boolean isSelectable(final int viewTagNumber) {
		boolean retVal = true;

		for (int j = 0; j < disabledGames.length; j++) {
			if (disabledGames[j] == viewTagNumber) {
				retVal = false;
			}
		}

		// Non-short-circuit | evaluates all four comparisons, but the result is the same as with
		// ||.
		boolean isCard6to9 = viewTagNumber == 8 | viewTagNumber == 6
				| viewTagNumber == 7 | viewTagNumber == 9;
		if (toutCheckBox.isChecked() && isCard6to9) {
			retVal = false;
		}

		return retVal;
	}

	/*
	 * 
	 * 
	 * Callbacks
	 */

	public void onClickToutSpiel(final View v) {
		// Called when the Tout checkbox is toggled. It switches the dimming between the Tout state
		// and the normal state.
		doDisabledGames();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielwahl);

		SchafkopfHelper.debugLog("Timsort useLegacyMergeSort vor set: "
				+ System.getProperty("java.util.Arrays.useLegacyMergeSort"));
		// Sets the property that selects the legacy merge sort in java.util.Arrays sorting. The
		// logs on either side record its value before and after.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		SchafkopfHelper.debugLog("Timsort useLegacyMergeSort nach set: "
				+ System.getProperty("java.util.Arrays.useLegacyMergeSort"));

		toutCheckBox = (CheckBox) findViewById(R.id.checkBox_spielwahl_toutSpiel);
		titleView = (TextView) findViewById(R.id.textView_title);
		toutCommentView = (TextView) findViewById(R.id.TextView_ToutSpielComment);
		// The Tout comment starts hidden and 1 pixel tall until doDisabledGames sees the checkbox
		// checked.
		toutCommentView.setVisibility(View.INVISIBLE);
		toutCommentView.getLayoutParams().height = 1;
		farbGeierLayout = (LinearLayout) findViewById(R.id.LinearLayout_FarbGeier);
		geierLayout = (LinearLayout) findViewById(R.id.LinearLayout_Geier);
		farbWenzLayout = (LinearLayout) findViewById(R.id.LinearLayout_FarbWenz);
		bettelLayout = (LinearLayout) findViewById(R.id.LinearLayout_Bettel);
		hochzeitLayout = (LinearLayout) findViewById(R.id.linearLayout_Hochzeit);
		wenzLayout = (LinearLayout) findViewById(R.id.LinearLayout_Wenz);
		rufspielLayout = (LinearLayout) findViewById(R.id.linearLayout_Rufspiel);
		rufspielColorLineLayout = (LinearLayout) findViewById(R.id.linearLayout_ColorLine_Rufspiel);

		// Must run before the rows below are shrunk, since those overwrite their heights with 1.
		if (fullHeight == 0)
			fullHeight = wenzLayout.getLayoutParams().height;

		paletteImage1 = (ImageView) findViewById(R.id.ImageView_pal1);
		paletteImage2 = (ImageView) findViewById(R.id.ImageView_pal2);
		paletteImage3 = (ImageView) findViewById(R.id.ImageView_pal3);
		paletteImage4 = (ImageView) findViewById(R.id.ImageView_pal4);
		paletteImage5 = (ImageView) findViewById(R.id.ImageView_pal5);
		paletteImage6 = (ImageView) findViewById(R.id.ImageView_pal6);
		paletteImage7 = (ImageView) findViewById(R.id.ImageView_pal7);
		paletteImage8 = (ImageView) findViewById(R.id.ImageView_pal8);
		paletteImage9 = (ImageView) findViewById(R.id.ImageView_pal9);

		paletteImage51 = (ImageView) findViewById(R.id.ImageView_pal51);
		paletteImage52 = (ImageView) findViewById(R.id.ImageView_pal52);
		paletteImage53 = (ImageView) findViewById(R.id.ImageView_pal53);
		paletteImage54 = (ImageView) findViewById(R.id.ImageView_pal54);

		paletteImage60 = (ImageView) findViewById(R.id.ImageView_pal60);
		paletteImage61 = (ImageView) findViewById(R.id.ImageView_pal61);
		paletteImage62 = (ImageView) findViewById(R.id.ImageView_pal62);
		paletteImage63 = (ImageView) findViewById(R.id.ImageView_pal63);
		paletteImage64 = (ImageView) findViewById(R.id.ImageView_pal64);

		paletteImage80 = (ImageView) findViewById(R.id.ImageView_pal80);

		rufspielView = (TextView) findViewById(R.id.textView_Rufspiel);
		hochzeitView = (TextView) findViewById(R.id.textView_Hochzeit);
		hochzeitCommentView = (TextView) findViewById(R.id.textView_HochzeitComment);

		SchafkopfHelper.debugLog("Spielwahl setImageResource start");

		paletteImage1.setImageResource(SchafkopfHelper.getEckCardDrawable(1));
		paletteImage2.setImageResource(SchafkopfHelper.getEckCardDrawable(2));
		paletteImage3.setImageResource(SchafkopfHelper.getEckCardDrawable(3));
		paletteImage4.setImageResource(SchafkopfHelper.getEckCardDrawable(4));
		paletteImage5.setImageResource(SchafkopfHelper.getEckCardDrawable(5));
		paletteImage6.setImageResource(SchafkopfHelper.getEckCardDrawable(9));
		paletteImage7.setImageResource(SchafkopfHelper.getEckCardDrawable(15));
		paletteImage8.setImageResource(SchafkopfHelper.getEckCardDrawable(27));
		paletteImage9.setImageResource(SchafkopfHelper.getEckCardDrawable(0));

		paletteImage51.setImageResource(SchafkopfHelper.getEckCardDrawable(5));
		paletteImage52.setImageResource(SchafkopfHelper.getEckCardDrawable(6));
		paletteImage53.setImageResource(SchafkopfHelper.getEckCardDrawable(7));
		paletteImage54.setImageResource(SchafkopfHelper.getEckCardDrawable(8));

		paletteImage60.setImageResource(SchafkopfHelper.getEckCardDrawable(1));
		paletteImage61.setImageResource(SchafkopfHelper.getEckCardDrawable(1));
		paletteImage62.setImageResource(SchafkopfHelper.getEckCardDrawable(2));
		paletteImage63.setImageResource(SchafkopfHelper.getEckCardDrawable(3));
		paletteImage64.setImageResource(SchafkopfHelper.getEckCardDrawable(4));

		paletteImage80.setImageResource(SchafkopfHelper.getEckCardDrawable(32));

		SchafkopfHelper.debugLog("Spielwahl setImageResource end");

		configShowTip = this.getIntent().getBooleanExtra("configShowTip", false);
		// tipExtraKey is a static key for the Intent extra. The tip text is added to the title
		// only when configShowTip is true.
		String configTipString = this.getIntent().getStringExtra(tipExtraKey);

		if (configShowTip) {
			titleView.setText("Spielauswahl " + configTipString);
		} else {
			titleView.setText("Spielauswahl");
		}

		disabledGames = this.getIntent().getIntArrayExtra("disabledGames");

		mitFarbGeier = this.getIntent().getBooleanExtra("mitFarbGeier", false);
		mitGeier = this.getIntent().getBooleanExtra("mitGeier", false);
		mitFarbWenz = this.getIntent().getBooleanExtra("mitFarbWenz", false);
		mitBettel = this.getIntent().getBooleanExtra("mitBettel", false);
		mitHochzeit = this.getIntent().getBooleanExtra("mitHochzeit", false);
		mitWenz = this.getIntent().getBooleanExtra("mitWenz", false);

		// Layoutsichtbarkeiten setzen

		if (!mitWenz) {
			// Variants that are not offered are shrunk to a height of 1 rather than hidden.
			// Offered rows get fullHeight back.
			wenzLayout.getLayoutParams().height = 1;
		} else {
			wenzLayout.getLayoutParams().height = fullHeight;
			wenzLayout.setVisibility(View.VISIBLE);
		}

		if (!mitFarbWenz) {
			farbWenzLayout.getLayoutParams().height = 1;
		} else {
			farbWenzLayout.setVisibility(View.VISIBLE);
		}

		if (!mitBettel) {
			bettelLayout.getLayoutParams().height = 1;
		} else {
			bettelLayout.getLayoutParams().height = fullHeight;
			bettelLayout.setVisibility(View.VISIBLE);
		}

		if (!mitGeier) {
			geierLayout.getLayoutParams().height = 1;
		} else {
			geierLayout.getLayoutParams().height = fullHeight;
			geierLayout.setVisibility(View.VISIBLE);
		}

		if (!mitFarbGeier) {
			farbGeierLayout.getLayoutParams().height = 1;
		} else {
			farbGeierLayout.getLayoutParams().height = fullHeight;
			farbGeierLayout.setVisibility(View.VISIBLE);
		}

		if (!mitHochzeit) {
			hochzeitLayout.getLayoutParams().height = 1;
		} else {
			hochzeitLayout.getLayoutParams().height = fullHeight;
			hochzeitLayout.setVisibility(View.VISIBLE);
		}

		// Runs after the flags are read, because the color-line decision in doDisabledGames
		// depends on mitHochzeit and disabledGames.
		doDisabledGames();

		mandatoryGameHint = this.getIntent().getBooleanExtra("Pflichtspielhinweis", false);

		// Code 10 is the result the caller receives if the activity closes without a valid tap.
		resultCode = 10;
		setResult(resultCode);

		// The hint appears only when the launching Intent sets the Pflichtspielhinweis extra to
		// true.
		if (mandatoryGameHint) {
			showDialog(
					"Bitte ein Spiel durch Antippen einer Karte ausw\u00e4hlen.",
					"Da nach Dir keiner mehr spielt musst du ein Spiel ansagen.");
		}
	}

	/**
	 * Reruns doDisabledGames so the dimming matches the checkbox, then parses the view's tag as an
	 * int. A selectable tag is returned and the activity finishes. Otherwise a toast appears and
	 * the activity stays open. Any exception, such as a null or non-numeric tag or a null
	 * disabledGames, ends with result 334455.
	 */
	public void onclickcard(final View view) {

		try {
			setDebugInfo("Start");
			doDisabledGames();
			setDebugInfo("1");

			resultCode = Integer.parseInt(view.getTag().toString());
			setDebugInfo("2");

			// gesperrte Spiele und bei Tout die Karten 6 bis 9 sind nicht waehlbar
			if (isSelectable(resultCode)) {
				setDebugInfo("3");
				// Bei Tout wird der Rueckgabe-Code umgerechnet
				if (toutCheckBox.isChecked()) {
					// For example, a tag of 2 with Tout checked returns 22, while tags outside
					// mapGameCode's cases are returned as they are.
					setResult(mapGameCode(resultCode));
				} else {
					setResult(resultCode);
				}
				setDebugInfo("4");
				SchafkopfHelper.debugLog("Spielwahl setColorFilter");
				// Removes the dimming from cards 6 to 9 before the activity closes.
				paletteImage6.setColorFilter(null);
				setDebugInfo("5");
				paletteImage7.setColorFilter(null);
				paletteImage8.setColorFilter(null);
				paletteImage9.setColorFilter(null);

				SchafkopfHelper.debugLog("Spielwahl setColorFilter end");
				setDebugInfo("6");
				finish();
			} else {
				// Warnung anzeigen
				setDebugInfo("7");
				
				// setResult is not called on this path, so the earlier result, 10 or a previous
				// choice, still stands.
				Toast.makeText(this,
						"Bitte ein Spiel durch Tippen einer Karte ausw\u00e4hlen!",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			//Wenn Fehler dann Code 334455 übergeben wenn Activity abgearbeitet wird
			setDebugInfo("8");
			
			// Passes the collected step markers and the exception text to the caller through a
			// static field.
			MainSchafkopfActivity.errorInfo = debugInfo + " ERROR: "+e.toString();
			
			// 334455 tells the caller that the choice failed instead of naming a game.
			setResult(334455);
			finish();
		}

		// Reached on every path, including after finish, because finish does not leave the method.
		setDebugInfo("9");
	}
}
