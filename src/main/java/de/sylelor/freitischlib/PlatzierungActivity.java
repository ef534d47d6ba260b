/*
 * Shows a four-player ranking. It reads names, amounts and the local player's seat from intent
 * extras, fills four rows and highlights the local player's row. Place labels 2 to 4 each copy the
 * label above them when the amount equals that row's, so tied neighbours share a place. The arrays
 * are read at positions 1 to 4.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import schafkopf.best.tisch.frei.R;

public class PlatzierungActivity extends Activity {

	private TextView nameView1;
	private TextView nameView2;
	private TextView nameView3;
	private TextView nameView4;

	private TextView placeView1;
	private TextView placeView2;
	private TextView placeView3;
	private TextView placeView4;

	private TextView pointsView1;
	private TextView pointsView2;
	private TextView pointsView3;
	private TextView pointsView4;
	
	private LinearLayout rowLayout1;
	private LinearLayout rowLayout2;
	private LinearLayout rowLayout3;
	private LinearLayout rowLayout4;

	/**
	 * These static arrays are replaced by the intent arrays in onCreate, so their initial size of
	 * 4 is not what is indexed.
	 */
	private static String playerNames[] = new String[4];
	private static int amounts[] = new int[4];
	private static int mySeat;

	private static String formatAmount(int amount) {
		return SchafkopfHelper.formatMoney(amount);		
	}
	
	public void onClickAll(View target) {
		finish();		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.platzierung);
		
		playerNames = getIntent().getStringArrayExtra("PlatzName");
		amounts     = getIntent().getIntArrayExtra("PlatzKonto");
		// A missing extra defaults to seat 1.
		mySeat      = getIntent().getIntExtra("PlatzSpieler1",1);

		nameView1 = (TextView)findViewById(R.id.textViewN1);
		nameView2 = (TextView)findViewById(R.id.textViewN2);
		nameView3 = (TextView)findViewById(R.id.textViewN3);
		nameView4 = (TextView)findViewById(R.id.textViewN4);

		pointsView1 = (TextView)findViewById(R.id.textViewP1);
		pointsView2 = (TextView)findViewById(R.id.textViewP2);
		pointsView3 = (TextView)findViewById(R.id.textViewP3);
		pointsView4 = (TextView)findViewById(R.id.textViewP4);

		placeView1 = (TextView)findViewById(R.id.textViewZ1);
		placeView2 = (TextView)findViewById(R.id.textViewZ2);
		placeView3 = (TextView)findViewById(R.id.textViewZ3);
		placeView4 = (TextView)findViewById(R.id.textViewZ4);
		
		rowLayout1 = (LinearLayout)findViewById(R.id.linearLayoutNR1);
		rowLayout2 = (LinearLayout)findViewById(R.id.linearLayoutNR2);
		rowLayout3 = (LinearLayout)findViewById(R.id.linearLayoutNR3);
		rowLayout4 = (LinearLayout)findViewById(R.id.linearLayoutNR4);

		nameView1.setText(playerNames[1]);
		nameView2.setText(playerNames[2]);
		nameView3.setText(playerNames[3]);
		// Index 4 is read, so both arrays need at least 5 entries.
		nameView4.setText(playerNames[4]);

		pointsView1.setText(formatAmount(amounts[1]) + " €");
		pointsView2.setText(formatAmount(amounts[2]) + " €");
		pointsView3.setText(formatAmount(amounts[3]) + " €");
		pointsView4.setText(formatAmount(amounts[4]) + " €");

		// Light blue with alpha 30 for the local row; alpha 5 white leaves the other rows almost
		// transparent.
		int highlightColor = Color.argb(30, 0, 100, 250);
		int baseColor = Color.argb(5, 250, 250, 250);

		// All rows are reset to the base colour first. A seat outside 1 to 4 therefore leaves no
		// row highlighted.
		rowLayout1.setBackgroundColor(baseColor);
		rowLayout2.setBackgroundColor(baseColor);
		rowLayout3.setBackgroundColor(baseColor);
		rowLayout4.setBackgroundColor(baseColor);
		
		if (mySeat==1) rowLayout1.setBackgroundColor(highlightColor);
		if (mySeat==2) rowLayout2.setBackgroundColor(highlightColor);
		if (mySeat==3) rowLayout3.setBackgroundColor(highlightColor);
		if (mySeat==4) rowLayout4.setBackgroundColor(highlightColor);

		SchafkopfHelper.debugLog("PlatzSpieler1 " + mySeat);
		
		// Only neighbouring rows are compared, so ties chain. For example, amounts 30, 30, 10, 10
		// give place 2 the label of place 1, place 3 "3." and place 4 "3.".
		if (amounts[1] == amounts[2]) {
			placeView2.setText(placeView1.getText());
		} else {
			placeView2.setText("2.");
		}
		
		if (amounts[2] == amounts[3]) {
			placeView3.setText(placeView2.getText());
		} else {
			placeView3.setText("3.");
		}
		
		if (amounts[3] == amounts[4]) {
			placeView4.setText(placeView3.getText());
		} else {
			placeView4.setText("4.");
		}
		
	}

}
