package de.sylelor.freitischlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import schafkopf.best.tisch.frei.R;

/**
 * Avatar/image selection page for one benutzer (user)
 */
public class AuswahlListeActivity extends Activity {
	public static int selectedBenutzerId = -1;
	String benutzerName;

	private int grayColor = Color.argb(50, 155, 155, 155);
	private int redColor = Color.argb(250, 155, 0, 0); // darker red
	private int whiteColor = Color.argb(250, 250, 250, 250); // white

	private static Double defaultTextSize;
	private TextView nextView;
	private TextView titleView;
	private TextView lastGameView;

	private LinearLayout tableContainer;
	private TableLayout avatarTable;

	int avatarCount = 10; // Number of avatars to select
	int columnCount = 3; // Number of grid columns
	/**
	 * Integer division gives 10 / 3 = 3; adding 0.6 and rounding gives 4 rows, so the last partial
	 * row is kept.
	 */
	int rowCount = (int) Math.round(avatarCount / columnCount + 0.6); // Calculate row count
	
	int cellTypeOne = 1, cellTypeTwo = 2, cellTypeThree = 3, cellTypeFour = 4;

	
	private int rowColor(int row) {
		// Return greyed color on even row numbers
		if (SchafkopfHelper.isEven(row))
			return grayColor;
		return 0; // bg color is transparent
}

	
	/**
	 * Build grid with avatar images
	 */
	private void buildGrid() {		
		// Starts at -1 because it is incremented before each cell is used, so the first avatar
		// gets index 0.
		int avatarIndex = -1;
		
		avatarTable.removeAllViews();
		titleView.setText("Bildauswahl f\ufffdr Benutzer: '" + benutzerName + "'");

		defaultTextSize = 18.0;
		
			int rowIndex = 0;
			
			for (int inx = 0; inx < rowCount; inx++) {
				rowIndex++;
				TableRow row = new TableRow(this);
				row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					avatarIndex++;
					
					// The last row is only partly filled: 10 avatars in 3 columns leave one image
					// in row 4, and the other cells get no view.
					if (avatarIndex < (avatarCount)) {
						ImageView imageView = new ImageView(this);
						imageView.setImageResource( BenutzerListeActivity.getAvatarResource(avatarIndex) );
						// The tag carries the avatar index to the shared click listener, which
						// reads it back in onClick.
						imageView.setTag(Integer.valueOf(avatarIndex));
					
						imageView.setOnClickListener(new OnClickListener() {									
							@Override
							public void onClick(View v) {
								int avatarSelectedID = ((Integer) v.getTag()).intValue();
								selectAvatar(avatarSelectedID);
							}
									
							});
						
						row.addView(imageView);		
						}
						
					}
				// set color
				row.setGravity(Gravity.LEFT);
				// rowIndex is 1-based, so the colouring follows SchafkopfHelper.isEven applied to
				// 1, 2, 3 and so on.
				int color = rowColor(rowIndex);
				row.setBackgroundColor(color);
				avatarTable.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				}

		
		lastGameView.setText("Foto antippen um Benutzerbild (Avatar) auszuw\ufffdhlen."
				+ "\n "); // additional empty line
		lastGameView.setVisibility(View.VISIBLE);

	}
	
	
	private void selectAvatar(int id) {
		// The result code is the chosen avatar index (0 or more). The caller treats a code of 0 or
		// more as a selection, and onClickBack returns -1 for no selection.
		setResult(id);
		finish();
	}

	/**
	 * Calls up caller
	 */
	public void onClickBack(View target) {
		// -1: no avatar selected
		setResult(-1);
		finish();
	}
	


	// called first when the activity is created
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The back key keeps this -1 (no selection), not the cancelled code 0, which is avatar 0.
			setResult(-1);
			setContentView(R.layout.auswahlliste);

			// Initialisiere die Viewvariablen
			nextView = (TextView) findViewById(R.id.textViewWeiter);
			titleView = (TextView) findViewById(R.id.textViewTitle);
			lastGameView = (TextView) findViewById(R.id.textViewLastGameVerlauf);

			tableContainer = (LinearLayout) findViewById(R.id.LinearLayoutTabelle);
			avatarTable = (TableLayout) findViewById(R.id.TableSpieleListe);

			// Focus delegation
			titleView.setFocusableInTouchMode(true);
			titleView.requestFocus();
			
			Intent intent = getIntent();
			// The name is used only in the title; if the extra is absent it shows as "null".
			benutzerName = intent.getStringExtra("BenutzerName");
			
		buildGrid();
	}
	

		
}
