/*
 * Shows a welcome dialog for the current user. onCreate picks a portrait or landscape layout from
 * the display size, sets a default result, looks up the views and then calls fillTable. fillTable
 * rebuilds the table from the static user arrays and counters in MainSchafkopfActivity: a text row
 * with the name, then an avatar row, then the game summary text. Tapping the avatar row finishes
 * with the user index as the result code, and the two button handlers finish with -1 or 17.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import schafkopf.best.tisch.frei.R;

public class Dialog_BenutzerWellcomeActivity extends Activity {
	
	private LinearLayout tableContainer;
	private TableLayout userTable;
	private TextView titleView;
	private TextView lastGameView;
	private TextView nextView;
	/**
	 * Gray with alpha 50 of 255. It is the background for rows that SchafkopfHelper.isEven
	 * rejects; accepted rows get 0, which is fully transparent.
	 */
	private int grayColor  = Color.argb(50, 155, 155, 155);
	@SuppressWarnings("unused")
	private int redColor   = Color.argb(250, 155, 0, 0 );
	/**
	 * Text colour used in addTextCell whenever a cell is given a non-zero background colour.
	 */
	private int whiteColor = Color.argb(250, 250, 250, 250);
    private static Double textScale;
    /**
     * Cell type codes that addTextCell compares to pick the gravity. Any other value leaves the
     * TextView's default gravity.
     */
    int cellLeft   = 1;
    int cellRight  = 2;
    int cellMiddle = 3;
    int cellCenter = 4;
    
	private void fillTable(){
		// Clearing the table first means a repeated call rebuilds the rows instead of appending
		// duplicates below the old ones.
		this.userTable.removeAllViews();
		this.titleView.setText("Willkommen");
	    textScale = 18.0;
		String sName = "";
		
		TableRow cellRow = new TableRow(this);
		cellRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// BenutzerAktuellID must be a valid index into BenutzerName, or this throws.
		sName = MainSchafkopfActivity.BenutzerName[MainSchafkopfActivity.BenutzerAktuellID];
		this.addCell(1, cellRow, this.cellLeft, sName);
		this.userTable.addView(cellRow,new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		// The line number 1 only decides the avatar row's background, through isEven.
		this.addAvatarRow(MainSchafkopfActivity.BenutzerAktuellID, 1);
		
		// The amount is always taken from balances[1], not indexed by BenutzerAktuellID.
		this.lastGameView.setText("Anzahl Spiele: " + MainSchafkopfActivity.gameCount + "\nBetrag: " + SchafkopfHelper.formatMoney(MainSchafkopfActivity.balances[1]) + "\ufffd\n ");
		this.lastGameView.setVisibility(View.VISIBLE);

	}
	
	private void finishWithResult(int iResultVal){
		setResult(iResultVal);
		finish();
	}
	
	/**
	 * Builds a centred row holding the avatar of user idx, so idx must be a valid index into
	 * BenutzerAvatar. The row keeps idx as its tag so the click listener can return it.
	 */
	private void addAvatarRow(int idx, int iLine){
		final TableRow cellRow = new TableRow(this);
		final ImageView thumbView;
		cellRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		thumbView = new ImageView(this);
		// Gives each avatar view an id derived from the user index; for example, user 3 gets id
		// 803.
		thumbView.setId(800 + idx);
		thumbView.setImageResource(BenutzerListeActivity.getAvatarResource(MainSchafkopfActivity.BenutzerAvatar[idx]));
		cellRow.addView(thumbView);
		cellRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		cellRow.setBackgroundColor((SchafkopfHelper.isEven(iLine) ? 0 : this.grayColor));
		// The tag is a boxed Integer, which the listener casts back, so the result code equals the
		// user index; for example, tapping user 2's row finishes with result 2.
		cellRow.setTag(Integer.valueOf(idx));
		cellRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            	Dialog_BenutzerWellcomeActivity.this.finishWithResult((Integer)v.getTag());
            }
        });
		this.userTable.addView(cellRow,new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}
	
	private void addCell(int cellPos, TableRow cellRow, int cellType, String sCellVal){
		this.addTextCell(cellPos, cellRow, cellType, sCellVal, false, 0); 
	}
	
	/**
	 * When isColored is set, the text is black for "0", green for other values, and red for values
	 * starting with "-". Because substring(0,1) is called, the text must not be empty in that
	 * mode. A non-zero backColor then overrides the text colour with white.
	 */
	private void addTextCell(int cellPos, TableRow cellRow, int cellType, String sCellVal, boolean isColored, int backColor){
		TextView textView;
		String sCellTextColor = "#000000";
		textView = new TextView(this);
		textView.setText(sCellVal);
		textView.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		if (cellType==this.cellLeft)   textView.setGravity(Gravity.LEFT);
		if (cellType==this.cellRight)  textView.setGravity(Gravity.RIGHT);
		if (cellType==this.cellCenter) textView.setGravity(Gravity.CENTER_HORIZONTAL);
	    if (cellType==this.cellMiddle) textView.setGravity(Gravity.CENTER_VERTICAL);				    
		textView.setPadding(20, 7, 0, 7);
		textView.setTextAppearance(getBaseContext(), android.R.style.TextAppearance_Medium);
		if (isColored){
			if (!sCellVal.equalsIgnoreCase("0")) sCellTextColor = "#dd008B45";
			// This check runs after the green check, so "-5" is first set to green and then ends
			// up red.
			if (sCellVal.substring(0,1).equalsIgnoreCase("-")) sCellTextColor = "#fff00000";
		}	
		textView.setTextColor(Color.parseColor(sCellTextColor));
		// 0 means "no background", so a fully transparent black cannot be requested as a
		// background.
		if (backColor!=0) {
			textView.setBackgroundColor(backColor);
			textView.setTextColor(this.whiteColor);
		}
		cellRow.addView(textView);
	}
	
	public void onClickBack(View arg0){
		// -1 matches the default result set in onCreate, so leaving by Back or by the back key
		// reports the same result.
		this.setResult(-1);
		this.finish();
	}
	
	public void onClickMenu(View arg0){
		// Result code 17 tells the caller that the menu was requested.
		this.setResult(17);
		this.finish();
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		boolean landscape = false;
		Display display = getWindowManager().getDefaultDisplay();
		PointF size = new PointF();
		size.x = display.getWidth();
		size.y = display.getHeight();
		// Only width strictly greater than height counts as landscape; a square display gets the
		// portrait layout.
		if (size.x>size.y) landscape = true;
		if (landscape) {
		    super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_benutzerwellcome_quer);
		} else {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.dialog_benutzerwellcome);
		}
	    // The back key keeps this -1, as Weiter does, not the cancelled code 0, which is slot 0.
	    setResult(-1);
	    nextView        = (TextView)findViewById(R.id.textViewWeiter);
	    titleView       = (TextView)findViewById(R.id.textViewTitle);
	    lastGameView    = (TextView)findViewById(R.id.textViewLastGameVerlauf);
	    tableContainer  = (LinearLayout)findViewById(R.id.LinearLayoutTabelle);
	    userTable       = (TableLayout)findViewById(R.id.TableSpieleListe);
	    // fillTable runs only after all the view lookups, because it writes into userTable,
	    // titleView and lastGameView.
	    this.fillTable();
	}

}
