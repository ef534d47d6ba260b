/*
 * Shows up to maxUsers user slots held in MainSchafkopfActivity's static arrays as a table ordered
 * by creation id, with each slot's money and game count read from that user's SharedPreferences.
 * Tapping a row toggles an inline menu under it (play, rename, change image, delete), and each
 * menu row carries a MenuItem ordinal that dispatchAction switches on. Edits write straight into
 * the static arrays, and then refreshList rebuilds every row from scratch. The caller gets the
 * chosen slot index as the result code, or -1 on back. Avatar choice goes through
 * AuswahlListeActivity, whose result code is the picked avatar index.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import schafkopf.best.tisch.frei.R;

/**
 * Benutzer (user) selection page
 */
public class BenutzerListeActivity extends Activity {
	private int highlightColor = Color.argb(50, 250, 180, 0);
	private int grayColor = Color.argb(50, 155, 155, 155);
	private int redColor = Color.argb(250, 155, 0, 0); // darker red
	private int whiteColor = Color.argb(250, 250, 250, 250); // white

	/**
	 * Static, so it keeps its value for later instances of this activity in the same process. -1
	 * means no slot; every use indexes the MainSchafkopfActivity arrays with it, so those uses
	 * assume a real slot is selected.
	 */
	public static int selectedUserId = -1;
	public static int maxUsers = 10;// Max. number of benutzer
	/**
	 * Indexed by slot, not by display position. refreshList refills them from each slot's
	 * preferences on every rebuild.
	 */
	int[] Geld = new int[maxUsers];
	int[] SpielCount = new int[maxUsers];

	/**
	 * Seven lines per slot: four player names, tariffs, dealer and level. These line up with the
	 * seven-line label column built in refreshList's detail row.
	 */
	String[] SpielerStr = new String[maxUsers];
	private static Double defaultTextSize;
	private TextView newUserView;
	private TextView nextView;
	private TextView titleView;
	private TextView lastGameTitleView;
	private TextView lastGameView;

	private LinearLayout tableContainer;
	private TableLayout userTable;

	/**
	 * Together with selectedUserId, this decides which row is highlighted and where the inline
	 * menu rows are inserted. Both must match for either to appear.
	 */
	private boolean menuAktiv = false;

	int cellLeft = 1;
	int cellRight = 2;
	int cellCenter = 3;

	/**
	 * A slot counts when its name is non-null and not "<old>", the marker removeUser writes.
	 * Example: names {"ich", null, "<old>", "Marie", ...rest null} give 2.
	 */
	public static int countUsers() {
		int i, ret = 0;
		for (i = 0; i < maxUsers; i++) {
			String currName = MainSchafkopfActivity.BenutzerName[i];
			if ((currName != null) && !currName.equalsIgnoreCase("<old>")) {
				SchafkopfHelper.debugLog("getBenutzerCount BenutzerName " + currName);
				ret = ret + 1;
			}
		}
		return ret;
	}

	
	
	/**
	 * Indices 0, 1 and 3 to 9 have their own drawable. Index 2, the -1 that createUser stores for
	 * "no image yet", and any other value get the default drawable.
	 */
	public static int getAvatarResource(int avatarIndex) {
	int avatarResource = R.drawable.avatar_sepp100; // default
		
		switch(avatarIndex) {
		case 0 : avatarResource = R.drawable.avatar_bayerin100; break;
		case 1 : avatarResource = R.drawable.avatar_konrad100; break;
		case 3 : avatarResource = R.drawable.avatar_pilot_100; break;
		case 4 : avatarResource = R.drawable.avatar_bruenette_frau100; break;
		case 5 : avatarResource = R.drawable.avatar_sepp_1_100; break;
		case 6 : avatarResource = R.drawable.avatar_konrad_1_100; break;
		case 7 : avatarResource = R.drawable.avatar_bayerin_1_100; break;
		case 8 : avatarResource = R.drawable.avatar_pilot_1_100; break;
		case 9 : avatarResource = R.drawable.avatar_bruenette_frau_1_100; break;
			}
		
		return avatarResource;
	}
	
	
	/**
	 * Build benutzer view table
	 */
	private void addUserRow(int ipos, int nr) {
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// Only the currently active user's number cell gets the red background; addTextCell then
		// switches that cell's text to white.
		int numberBgColor = (MainSchafkopfActivity.BenutzerAktuellID == ipos ? redColor : 0);
		addTextCell(cellLeft, row, cellLeft, "" + nr, false,
				numberBgColor);
		
		ImageView imageView = new ImageView(this);
		// selectUser finds this image after a rebuild with the same 800 + slot id, so the two
		// formulas must stay in step.
		imageView.setId(800 + ipos);
		
		
		imageView.setImageResource( BenutzerListeActivity.getAvatarResource(MainSchafkopfActivity.BenutzerAvatar[ipos]) );
		
		if (MainSchafkopfActivity.BenutzerAktuellID == ipos) {
			imageView.setFocusableInTouchMode(true);	
			imageView.requestFocus();

		}
		row.addView(imageView);
		
		
	
		// Three lines in one cell: name, games played, and the formatted money amount.
		String val = (MainSchafkopfActivity.BenutzerName[ipos] + "\n" + SpielCount[ipos] + "\n"
				+ SchafkopfHelper.formatMoney(Geld[ipos]) + "\ufffd");

		addCell(cellCenter, row, cellLeft, val);

		// Game end row
		int color = SchafkopfHelper.isEven(nr) ? 0 : grayColor;

		// When this slot's menu is open, the highlight replaces the stripe colour, so the row
		// matches the menu rows added under it.
		if (ipos == selectedUserId & menuAktiv)
			color = highlightColor;
		
		row.setBackgroundColor(color);

		// The tag carries the slot index so one shared listener shape can tell rows apart.
		row.setTag(Integer.valueOf(ipos));
		row.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int userId = ((Integer) v.getTag()).intValue();

				selectUser(userId);
				}
		});
		userTable.addView(row, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
}


	
	private void addCell(int cellPos, TableRow row, int cellType, String value) {
		addTextCell(cellPos, row, cellType, value, false, 0);
}


	

	/**
	 * Gravity is chosen only by cellType. A nonzero bgcolor paints the cell and forces white text
	 * over whatever colour was picked before. A bgcolor of 0 leaves the background untouched.
	 */
	private void addTextCell(int cellPos, TableRow row, int cellType, String text,
			boolean color, int bgcolor) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		if (cellType == cellLeft)
		textView.setGravity(Gravity.LEFT);
		if (cellType == cellRight)
			textView.setGravity(Gravity.RIGHT);
		if (cellType == cellCenter)
			textView.setGravity(Gravity.CENTER_VERTICAL);

		// Padding links, oben, rechts, unten
		textView.setPadding(20, 7, 0, 7);
		textView.setTextAppearance(getBaseContext(),
				android.R.style.TextAppearance_Medium);
		String textColor = "#000000";
		if (color) {
			if (!text.equalsIgnoreCase("0"))
				textColor = "#dd008B45"; // green
			if (text.substring(0, 1).equalsIgnoreCase("-"))
				textColor = "#fff00000";
		}
		textView.setTextColor(Color.parseColor(textColor));
		if (bgcolor != 0) {
			textView.setBackgroundColor(bgcolor);
			textView.setTextColor(whiteColor);
		}
		row.addView(textView);
	}

	/**
	 * Builds a highlighted three-cell row. refreshList uses it to place the detail labels next to
	 * SpielerStr.
	 */
	private void addHeaderRow(int ipos, String s1, String s2, String s3) {
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,

		LayoutParams.WRAP_CONTENT));

		addCell(cellLeft, row, cellLeft, s1);
		addCell(2, row, cellLeft, s2);
		addCell(cellCenter, row, cellLeft, s3);
		
		row.setBackgroundColor(highlightColor);
		userTable.addView(row, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The row tag is the enum ordinal. dispatchAction maps it back by number, so MenuItem's order
	 * (0 play, 1 rename, 2 avatar, 3 delete) must match its switch cases.
	 */
	private void addButton(MenuItem id, String caption, int imageId) {
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addCell(cellLeft, row, cellLeft, "");
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(imageId);
		row.addView(imageView);

		addCell(cellCenter, row, cellCenter, caption);
		row.setBackgroundColor(highlightColor);
		
		row.setTag(Integer.valueOf(id.ordinal()));
		row.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				int tagID = ((Integer) v.getTag()).intValue();
				
				dispatchAction(tagID);
			}

		});


		userTable.addView(row, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	private void showConfirmDialog(String title, String msg) {
		AlertDialog confirmDialog = new AlertDialog.Builder(BenutzerListeActivity.this).create();
		
		confirmDialog.setTitle(title);
		confirmDialog.setMessage(msg);
		
		// selectedUserId is read when "Ja" is tapped, not when the dialog is built, so removal
		// hits whatever slot is selected at that moment.
		confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ja",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeUser(selectedUserId);
						dialog.dismiss();
					}
		});
		confirmDialog.setButton2("Nein",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		});
		confirmDialog.show();
	}
	

	private void showMessageDialog(String title, String msg, boolean setSmallFont) {
		AlertDialog mDialog = new AlertDialog.Builder(BenutzerListeActivity.this).create();
		
		mDialog.setTitle(title);
		mDialog.setMessage(msg);
		mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		});
		mDialog.show();
		// The message view is looked up after show(), once the dialog has created its views.
		if (setSmallFont){
			TextView textView = (TextView) mDialog.findViewById(android.R.id.message);
			textView.setTextSize(10);
		}
	}

	
	// BenutzerErstellCount
	public static int getMaxCreateId() {
		// The scan covers every slot, deleted "<old>" ones included, so a creation id is not
		// handed out again after a deletion. Starting from 0 means the first user created gets id
		// 1.
		int i, ret = 0;
		for (i = 0; i < maxUsers; i++) {
			if (ret < MainSchafkopfActivity.BenutzerErstellID[i])
				ret = MainSchafkopfActivity.BenutzerErstellID[i];
		}
		SchafkopfHelper.debugLog("BenutzerErstellCount ret " + ret);
		return ret;
	}

	/**
	 * Returns the live slot with the smallest creation id strictly above currsortID, or -1 if none
	 * is left. Example: ids slot0=1, slot3=2, slot5=4 with currsortID 1 gives slot 3, and
	 * currsortID 4 gives -1.
	 */
	private int getNextSortId(int currsortID) {
		int i, ret = -1;
		// Upper bound for the search. A creation id at or above this value is never returned.
		int nextErstell = 9999999;
		for (i = 0; i < maxUsers; i++) {
			for (int u = 0; u < maxUsers; u++) {
				String currName = MainSchafkopfActivity.BenutzerName[u];
				if ((currName != null) && !currName.equalsIgnoreCase("<old>")) {
					int currErstell = MainSchafkopfActivity.BenutzerErstellID[u];
					// below nextErstell but higher currsortID
					if (currErstell < nextErstell
							& currErstell > currsortID) {
						ret = u;
						nextErstell = currErstell;
					}

				}
			}
		}
		SchafkopfHelper.debugLog("getNextSortID currentNextErstellBenutzerID " + ret);
		if (ret > -1)
			SchafkopfHelper.debugLog("getNextSortID MainSchafkopfActivity.BenutzerName[] "
					+ MainSchafkopfActivity.BenutzerName[ret]);
		return ret;
	}

	/**
	 * OK writes the trimmed text into selectedUserId, not into a parameter, so a slot must be
	 * selected before the dialog opens. An empty name is accepted as well.
	 */
	private void showRenameDialog(String titleStr, final String preValue) {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);

	    alert.setTitle(titleStr);

	    // Set an EditText view to get user input 
	    final EditText input = new EditText(this);
	    input.setInputType(InputType.TYPE_CLASS_TEXT);
	    input.setText(preValue);
	    alert.setView(input);

	    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	    String newName = input.getText().toString().trim();

	    MainSchafkopfActivity.BenutzerName[selectedUserId] = newName;
	    // A slot fresh from createUser still has avatar -1, so confirming its name goes straight
	    // on to the image picker.
	    if (MainSchafkopfActivity.BenutzerAvatar[selectedUserId] == -1) // no image chosen yet
	    	changeAvatar(selectedUserId);
	    // Cancel skips this write. A slot created but never named keeps its null or "<old>" name
	    // and stays hidden and uncounted.
	    refreshList();
	    		
	    	  }
	    	});

	    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    	  public void onClick(DialogInterface dialog, int whichButton) {
	    	    // Cancelled
	    		dialog.cancel();
	    	  }
	    	});

	    	alert.show();		
	}
	
	// called first when the activity is created
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key keeps this -1 (no user selected), not the cancelled code 0, which is slot 0.
		setResult(-1);
		setContentView(R.layout.benutzerliste);

		// Initialisiere die Viewvariablen
		newUserView = (TextView) findViewById(R.id.textViewNeu);
		nextView = (TextView) findViewById(R.id.textViewWeiter);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		lastGameView = (TextView) findViewById(R.id.textViewLastGameVerlauf);
		lastGameTitleView = (TextView) findViewById(R.id.textViewTitleLastGame);
		tableContainer = (LinearLayout) findViewById(R.id.LinearLayoutTabelle);
		userTable = (TableLayout) findViewById(R.id.TableSpieleListe);

		refreshList();
	}

	/**
	 * Preferences are re-read for every slot, empty ones included, so an unused slot simply holds
	 * the defaults (for example 1000 money).
	 */
	private void refreshList() {
		int BenutzerIndex;

		userTable.removeAllViews();

		titleView.setText("Benutzerauswahl (" + countUsers() + "/"
				+ maxUsers + ")");

		for (BenutzerIndex = 0; BenutzerIndex < maxUsers; BenutzerIndex++) {
			SharedPreferences benutzerPrefs = getSharedPreferences(MainSchafkopfActivity
					.getBenutzerPrefsName(BenutzerIndex), MODE_PRIVATE);
			Geld[BenutzerIndex] = benutzerPrefs.getInt("konto1", 1000);
			SpielCount[BenutzerIndex] = benutzerPrefs.getInt(
					"STATISTIKAnzSpiele", 0);
			SpielerStr[BenutzerIndex] = (benutzerPrefs.getString(
					"configSpielerName1", "ich")
					+ "\n" + benutzerPrefs.getString("configSpielerName2", "Eugen")
					+ "\n" + benutzerPrefs.getString("configSpielerName3", "Sepp")
					+ "\n" + benutzerPrefs.getString("configSpielerName4", "Konrad")
					+ "\n"
					+ SchafkopfHelper.formatMoney(benutzerPrefs.getInt("configTarifRufspiel", 10))
					+ "\ufffd/"
					+ SchafkopfHelper.formatMoney(benutzerPrefs.getInt("configTarifSolo", 50)) + "\ufffd"
					+ "\n" + MainSchafkopfActivity.getGeberName(benutzerPrefs.getInt("GEBER", 4))
					+ "\n" + benutzerPrefs.getInt("configLevel", 3));
		}
		defaultTextSize = 18.0;

		// Header row
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addCell(cellLeft, row, cellLeft, "Nr.");
		addCell(2, row, cellLeft, "Bild");
		addCell(cellCenter, row, cellLeft, "Name/Spiele/\nBetrag (Spielgeld)");

		userTable.addView(row, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		int benutzerCount = 0;// Nr. of benutzers shown
		// fixSort holds the last listed creation id, so each pass asks for the next higher one and
		// rows come out in ascending creation order. Example: slot0=1, slot4=2, slot2=3 lists
		// slots 0, 4, 2.
		int fixSort = -1;
		// list users in order of creation
		for (int i = 0; i < maxUsers; i++) {
			int thisSortIndex = getNextSortId(fixSort);
			// After the first -1, fixSort stays the same, so every remaining pass also returns -1
			// and nothing more is listed.
			if (thisSortIndex > -1
					&& MainSchafkopfActivity.BenutzerName[thisSortIndex] != null
					&& !MainSchafkopfActivity.BenutzerName[thisSortIndex].equalsIgnoreCase("<old>")) {
				fixSort = MainSchafkopfActivity.BenutzerErstellID[thisSortIndex];
				benutzerCount = benutzerCount + 1;

				addUserRow(thisSortIndex, benutzerCount);
				
				// The menu, detail and separator rows go right below the selected user's row,
				// ahead of the users that come after it.
				if (thisSortIndex == selectedUserId & menuAktiv) {
					addButton(MenuItem.btSpielen, "\nSpielen",R.drawable.buttongelb_back);
					
					addHeaderRow(thisSortIndex, "", "Spieler:\n\n\n\nTarif:\nGeber:\nSt\ufffdrke:", SpielerStr[thisSortIndex]);

					
					addButton(MenuItem.btAendernName, "Namen\n\ufffdndern",R.drawable.buttongelb_m);

					addButton(MenuItem.btAendernAvatar, "Bild\n\ufffdndern",R.drawable.buttongelb_avatar);

					addButton(MenuItem.btLoeschen, "Benutzer\nL\ufffdschen",R.drawable.buttongelb_x);

					// finish the table here
					addSeparatorRow();

				}

			}

		}
		lastGameTitleView.setVisibility(View.VISIBLE);
		lastGameView.setText("Benutzer antippen um"
				+ "\n- diesen zu spielen"
				+ "\n- Details anzuzeigen"
				+ "\n- zu \ufffdndern"
				+ "\n- oder zu l\ufffdschen."
				+ "\n"
				+ "\nKonto zur\ufffdcksetzen:"
				+ "\nsiehe Men\ufffd/Statistik"
				+ "\n ");
		lastGameView.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Selects a user and toggles its menu
	 */
	private void selectUser(int id) {
		// Tapping the row whose menu is open closes it. Tapping any other row selects that slot
		// and opens its menu.
		if (selectedUserId == id & menuAktiv) {
			menuAktiv = false;
		} else {
			selectedUserId = id;
			menuAktiv = true;
		}
		refreshList();
		// This lookup must come after refreshList, because the rebuild replaces every view. The
		// new image for the slot carries the 800 + slot id set in addUserRow.
		ImageView imageView = (ImageView)userTable.findViewById(800 + selectedUserId); // Calculate ID
		imageView.setFocusableInTouchMode(true);		
		imageView.requestFocus();
	}

	private void showMessage(String title, String msg) {
		showMessageDialog(title, msg, false);
	}

	private void addSeparatorRow() {
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addCell(cellLeft, row, cellLeft, "");
		row.setBackgroundColor(highlightColor);
		userTable.addView(row, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * ItemID is a MenuItem ordinal taken from a button row tag. Values outside 0 to 3 fall through
	 * and do nothing.
	 */
	private void dispatchAction(int ItemID) {

		int UserID = selectedUserId;
	
	switch (ItemID) {
	
	case 1: // btAendernName
		startRename(UserID);
		break;
		
	case 0: // btSpielen
		finishWithResult(UserID);
		break;
	
	case 2: // btAendernAvatar
		changeAvatar(UserID);
		break;

	case 3: // btLoeschen
		deleteUser(UserID);
		break;
	}
		
	}
	
	private void createUser() {
		// -1 means no free slot, and then nothing happens at all.
		int freeId = MainSchafkopfActivity.getFreeBenutzerId();
		if (freeId != -1) {
			selectedUserId = freeId;
			// un-set profile image -1;
			MainSchafkopfActivity.BenutzerAvatar[selectedUserId] = -1;
			// One above the highest creation id, so the new user sorts last. Example: a highest id
			// of 4 gives 5.
			MainSchafkopfActivity.BenutzerErstellID[selectedUserId] = (getMaxCreateId() + 1);
			// show rename dialogbox here
			startRename(selectedUserId);
		}
	}

	/**
	 * Closes page and select caller
	 */
	private void finishWithResult(int id) {
		// The result code is the slot index, so slot 0 has to stay apart from the -1 used for
		// "nothing chosen".
		setResult(id);
		finish();

	}

	/**
	 * Opens avatar selection view
	 */
	private void startAvatarPicker() {
		Intent avatarIntent = new Intent(BenutzerListeActivity.this,
				AuswahlListeActivity.class);
		// AuswahlListeActivity reads this extra for its title line.
		avatarIntent.putExtra("BenutzerName", MainSchafkopfActivity.BenutzerName[selectedUserId]);
			
		// The same request code is matched in onActivityResult. Any other code only raises a
		// toast.
		startActivityForResult(avatarIntent, 727091);
	}

	/*
	 * Menu button functions
	 */

	private void startRename(int id) {
		SchafkopfHelper.debugLog("changeBenutzerName selectedID: " + id);
		
		String curName = MainSchafkopfActivity.BenutzerName[id];
		// A fresh slot (null) and a deleted slot ("<old>") both open with an empty field, so the
		// marker is never offered as a name.
		if (curName == null)
			curName = ""; // show empty dialog
		
		showRenameDialog(
				 "Bezeichnung f\ufffdr neuen Benutzer eingeben:\n(zB.: ich/Opi/Marie/etc.)", 
				 (curName.equalsIgnoreCase("<old>") ? "" : curName)
				 );
			}

	private void changeAvatar(int id) {
		// Both the picker and its result act on selectedUserId.
		startAvatarPicker();
	}

	private void deleteUser(int id) {
		// Slot 0 can never be deleted. removeUser repeats the same guard.
		if (selectedUserId == 0) {
			showMessage("Hinweis", "Benutzer Nr. 1 kann nicht gel\ufffdscht werden.");
		} else {
			showConfirmDialog("ACHTUNG: Benutzer '" +
					MainSchafkopfActivity.BenutzerName[selectedUserId] + "'"
							+ " l\ufffdschen?", "Kompletten Benutzer incl. Statistik"
							+ " und Einstellungen wirklich l\ufffdschen?");
			}
	}

	




	/**
	 * Only the name is replaced with "<old>", which hides the slot from counting and listing. Its
	 * preferences, avatar and creation id stay as they are.
	 */
	private void removeUser(int selBenutzerID) {
		// Override BenutzerName
		if (selBenutzerID != 0) {
			// If the active user is deleted, slot 0 becomes the active user.
			if (MainSchafkopfActivity.BenutzerAktuellID == selBenutzerID)
				MainSchafkopfActivity.BenutzerAktuellID = 0;
			MainSchafkopfActivity.BenutzerName[selBenutzerID] = "<old>";
			selectedUserId = -1;
			menuAktiv = false;
			refreshList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 727091:
			// Return from avatar selection
			if (resultCode >= 0) {
				MainSchafkopfActivity.BenutzerAvatar[selectedUserId] = resultCode;
				refreshList();
			}
			break;
		default:
			Toast.makeText(this,
					"unknown page requestCode: " + requestCode,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Calls up main view
	 */
	public void onClickBack(View target) {
		// -1: no user selected
		setResult(-1);
		finish();
	}

	/**
	 * Creates a new user if the maximum is not reached
	 */
	public void onClickMenu(View target) {
		int count = countUsers();
		// Deleted slots are not counted, so their places free up again for new users.
		if (count < maxUsers) {
			createUser();

		} else {
			showMessage("Hinweis", "Maximale Anzahl von 10 Benutzern erreicht!");
		}

	}

	/**
	 * Activity menu handling
	 */
	public enum MenuItem {
		/**
		 * dispatchAction relies on these ordinals through addButton's tags, so reordering the
		 * constants changes which action each button runs.
		 */
		btSpielen, btAendernName, btAendernAvatar, btLoeschen

	}

	
	
}
