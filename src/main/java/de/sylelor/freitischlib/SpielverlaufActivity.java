/*
 * Shows four players' hands as a grid of 32 card slots and lets the user swap cards between them,
 * within one hand or across hands. onCreate finds the slots and the four name labels, hides slots
 * 7 and 8 when fewer than eight cards are dealt, and sizes every slot from the screen. It then
 * loads the four hands and the dealer from the launching intent and draws them. Each slot's tag is
 * read as a card ID whose hundreds digit picks the hand and whose remainder picks the array index;
 * getSpieler, getCardIndex, getKarten and setKarten all decode it that way. onClickSpielen returns
 * the edited arrays and the dealer as the activity result.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import schafkopf.best.tisch.frei.R;

public class SpielverlaufActivity extends Activity
{
    /**
     * Gewählt1 and Gewählt2 hold the tag IDs of the first and second picked card, with 0 meaning
     * nothing picked, so a slot tagged 0 could never be selected. Geber starts at 1 and is
     * overwritten from the intent in onCreate.
     */
    private static int Gewählt1 = 0, Gewählt2 = 0, Geber = 1;

    /**
     * Only indices 1 to 8 are ever shown or swapped, and index 0 is left alone. onCreate replaces
     * these arrays with the ones from the intent, and onClickSpielen sends back whatever they hold
     * then.
     */
    public static int[] Spieler1Karten = new int[9], Spieler2Karten = new int[9], Spieler3Karten = new int[9], Spieler4Karten = new int[9];
    
    /**
     * Slot fields follow the tag scheme: the first digit is the player (1 to 4) and the last two
     * digits are the position (01 to 08), so imageViewKarte305 shows Spieler3Karten[5].
     */
    private static ImageView imageViewKarte101,imageViewKarte102,imageViewKarte103,imageViewKarte104,imageViewKarte105,imageViewKarte106,imageViewKarte107,imageViewKarte108,
                                imageViewKarte201,imageViewKarte202,imageViewKarte203,imageViewKarte204,imageViewKarte205,imageViewKarte206,imageViewKarte207,imageViewKarte208,
                                imageViewKarte301,imageViewKarte302,imageViewKarte303,imageViewKarte304,imageViewKarte305,imageViewKarte306,imageViewKarte307,imageViewKarte308,
                                imageViewKarte401,imageViewKarte402,imageViewKarte403,imageViewKarte404,imageViewKarte405,imageViewKarte406,imageViewKarte407,imageViewKarte408;
    /**
     * Besides showing the player names, textView_Name1's layout width is the label width that
     * setScale subtracts from the screen width.
     */
    private static TextView textView_Name1,textView_Name2,textView_Name3,textView_Name4;
    /**
     * Keeps the first picked slot so that the second click can remove its gray tint, whichever
     * slot that second click lands on.
     */
    private static ImageView  gewählteKarte;

    // Karten-IDs: Hunderterstelle = Spieler (1-4), Rest = Position im Blatt
    private int getSpieler(int cardId){
    	// Any ID below 200, even one below 100, maps to player 1, and any ID of 400 or more maps
    	// to player 4; there is no error case.
    	if (cardId<200){return 1;}
    	if (cardId<300){return 2;}
    	if (cardId<400){return 3;}
    	return 4;
    }
    
    /**
     * Only slots 7 and 8 of each hand are toggled, and slots 1 to 6 stay visible whatever
     * anzahlKarten is. Because hidden slots cannot be clicked, positions 7 and 8 take no part in
     * swaps while fewer than eight cards are dealt.
     */
    private void checkKarten(){
        if (MainSchafkopfActivity.anzahlKarten < 8){
        	imageViewKarte107.setVisibility(View.INVISIBLE);
        	imageViewKarte108.setVisibility(View.INVISIBLE);
        	imageViewKarte207.setVisibility(View.INVISIBLE);
        	imageViewKarte208.setVisibility(View.INVISIBLE);
        	imageViewKarte307.setVisibility(View.INVISIBLE);
        	imageViewKarte308.setVisibility(View.INVISIBLE);
        	imageViewKarte407.setVisibility(View.INVISIBLE);
        	imageViewKarte408.setVisibility(View.INVISIBLE);
        }else{
        	imageViewKarte107.setVisibility(View.VISIBLE);
        	imageViewKarte108.setVisibility(View.VISIBLE);
        	imageViewKarte207.setVisibility(View.VISIBLE);
        	imageViewKarte208.setVisibility(View.VISIBLE);
        	imageViewKarte307.setVisibility(View.VISIBLE);
        	imageViewKarte308.setVisibility(View.VISIBLE);
        	imageViewKarte407.setVisibility(View.VISIBLE);
        	imageViewKarte408.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The position must lie in 1..8, because index 0 is never displayed. A spieler outside 1..4
     * leaves every hand unchanged.
     */
    private void setKarten(int kartenID,int spieler,int position){
        // Writes straight into the shared static hand arrays, so the change is what displayKarten
        // draws next and what onClickSpielen returns.
        if (spieler == 1){Spieler1Karten[position] = kartenID;}
        if (spieler == 2){Spieler2Karten[position] = kartenID;}
        if (spieler == 3){Spieler3Karten[position] = kartenID;}
        if (spieler == 4){Spieler4Karten[position] = kartenID;}
    }
    
    /**
     * Mutates the existing layout params in place without requesting a new layout. That takes
     * effect here because setScale runs in onCreate, before the first layout pass.
     */
    private void setViewSize(View v, int w, int h){
        v.getLayoutParams().width = w;
        v.getLayoutParams().height = h;
    }
    
    /**
     * Reads the card value stored at the position an ID names. For example, 305 gives player 3 and
     * index 305 - 300 = 5, so the result is Spieler3Karten[5]. The 0 start value is returned only
     * if no branch matches, which cannot happen because getSpieler always returns 1 to 4.
     */
    private int getKarten(int kartenID)
    {
        int kartenwert = 0;
        
        int spieler = getSpieler(kartenID);
        if (spieler == 1)
            kartenwert = Spieler1Karten[kartenID-100];
        if (spieler == 2)
            kartenwert = Spieler2Karten[kartenID-200];
        if (spieler == 3)
            kartenwert = Spieler3Karten[kartenID-300];
        if (spieler == 4)
            kartenwert = Spieler4Karten[kartenID-400];
        
        return kartenwert;
    }
    
    private void setScale()
    {
        SchafkopfHelper.debugLog("scale " + getResources().getDisplayMetrics().density);

        // Uses the full display size in pixels, not the size of this activity's content area.
        Display display = getWindowManager().getDefaultDisplay();
        double width = display.getWidth();
        double height = display.getHeight();
        
        double aenderungsfaktor = 1.7;
        // Subtracts 1.7 times the name label's width from the screen width and divides the rest
        // evenly among the cards per hand. For example, with width 1280, label width 200 and 8
        // cards, the result is (1280 - 340) / 8 = 117.5, rounded to 118.
        int w1 = (int) Math.round((width-(textView_Name1.getLayoutParams().width * aenderungsfaktor)) / MainSchafkopfActivity.anzahlKarten);
        // Each of the four rows gets 60 percent of a quarter of the screen height; a height of 720
        // gives 720 / 4 * 0.6 = 108.
        int h1 = (int) Math.round((height / 4 * 0.6));

        SchafkopfHelper.debugLog("scale textView_NameLabelDefault.getWidth " + textView_Name1.getLayoutParams().width);
        SchafkopfHelper.debugLog("scale DisplayWidth " + width);
        SchafkopfHelper.debugLog("scale w1 " + w1);
        
        // All 32 slots get the same size, including slots 7 and 8 while they are hidden.
        setViewSize(imageViewKarte101, w1, h1);
        setViewSize(imageViewKarte102, w1, h1);
        setViewSize(imageViewKarte103, w1, h1);       
        setViewSize(imageViewKarte104, w1, h1);        
        setViewSize(imageViewKarte105, w1, h1);        
        setViewSize(imageViewKarte106, w1, h1);        
        setViewSize(imageViewKarte107, w1, h1);        
        setViewSize(imageViewKarte108, w1, h1);
        
        setViewSize(imageViewKarte201, w1, h1);
        setViewSize(imageViewKarte202, w1, h1);
        setViewSize(imageViewKarte203, w1, h1);        
        setViewSize(imageViewKarte204, w1, h1);        
        setViewSize(imageViewKarte205, w1, h1);        
        setViewSize(imageViewKarte206, w1, h1);        
        setViewSize(imageViewKarte207, w1, h1);        
        setViewSize(imageViewKarte208, w1, h1);
        
        setViewSize(imageViewKarte301, w1, h1);
        setViewSize(imageViewKarte302, w1, h1);
        setViewSize(imageViewKarte303, w1, h1);       
        setViewSize(imageViewKarte304, w1, h1);        
        setViewSize(imageViewKarte305, w1, h1);        
        setViewSize(imageViewKarte306, w1, h1);        
        setViewSize(imageViewKarte307, w1, h1);        
        setViewSize(imageViewKarte308, w1, h1);
        
        setViewSize(imageViewKarte401, w1, h1);
        setViewSize(imageViewKarte402, w1, h1);
        setViewSize(imageViewKarte403, w1, h1);        
        setViewSize(imageViewKarte404, w1, h1);        
        setViewSize(imageViewKarte405, w1, h1);        
        setViewSize(imageViewKarte406, w1, h1);        
        setViewSize(imageViewKarte407, w1, h1);        
        setViewSize(imageViewKarte408, w1, h1);
    }
    
    /**
     * Uses the same decoding as getKarten but returns the position instead of the value, so 408
     * gives 8 and 102 gives 2. setKarten needs this index to write a swapped card back.
     */
    private int getCardIndex(int kartenID)
    {
        int kartenindex = 0;
        
        int spieler = getSpieler(kartenID);
        if (spieler == 1)
            kartenindex = kartenID-100;
        if (spieler == 2)
            kartenindex = kartenID-200;
        if (spieler == 3)
            kartenindex = kartenID-300;
        if (spieler == 4)
            kartenindex = kartenID-400;
        
        return kartenindex;
    }
    
    /**
     * Maps each slot to array index 1 to 8 of its player and redraws every slot, hidden ones
     * included. It runs after the intent is read and again after every swap.
     */
    private void displayKarten()
    {
        imageViewKarte101.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[1])); 
        imageViewKarte102.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[2])); 
        imageViewKarte103.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[3]));
        imageViewKarte104.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[4]));
        imageViewKarte105.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[5]));
        imageViewKarte106.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[6]));
        imageViewKarte107.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[7]));
        imageViewKarte108.setImageResource(SchafkopfHelper.getCardDrawable(Spieler1Karten[8]));
        
        imageViewKarte201.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[1]));
        imageViewKarte202.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[2]));
        imageViewKarte203.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[3]));
        imageViewKarte204.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[4]));
        imageViewKarte205.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[5]));
        imageViewKarte206.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[6]));
        imageViewKarte207.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[7]));
        imageViewKarte208.setImageResource(SchafkopfHelper.getCardDrawable(Spieler2Karten[8]));

        imageViewKarte301.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[1]));
        imageViewKarte302.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[2]));
        imageViewKarte303.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[3]));
        imageViewKarte304.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[4]));
        imageViewKarte305.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[5]));
        imageViewKarte306.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[6]));
        imageViewKarte307.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[7]));
        imageViewKarte308.setImageResource(SchafkopfHelper.getCardDrawable(Spieler3Karten[8]));
        
        imageViewKarte401.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[1]));
        imageViewKarte402.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[2]));
        imageViewKarte403.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[3]));
        imageViewKarte404.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[4]));
        imageViewKarte405.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[5]));
        imageViewKarte406.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[6]));
        imageViewKarte407.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[7]));
        imageViewKarte408.setImageResource(SchafkopfHelper.getCardDrawable(Spieler4Karten[8]));
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must supply every ID looked up below, because each found view is used right
        // away without a null check.
        setContentView(R.layout.spielverlauf_blattdarstellung);
    
        textView_Name1 = (TextView) findViewById(R.id.textView_Name1);
        textView_Name2 = (TextView) findViewById(R.id.textView_Name2);
        textView_Name3 = (TextView) findViewById(R.id.textView_Name3);
        textView_Name4 = (TextView) findViewById(R.id.textView_Name4);
        textView_Name1.setText(MainSchafkopfActivity.getSpielerName(1));
        textView_Name2.setText(MainSchafkopfActivity.getSpielerName(2));
        textView_Name3.setText(MainSchafkopfActivity.getSpielerName(3));
        textView_Name4.setText(MainSchafkopfActivity.getSpielerName(4));

        imageViewKarte101 = (ImageView) findViewById(R.id.ImageView_101);
        imageViewKarte102 = (ImageView) findViewById(R.id.ImageView_102);
        imageViewKarte103 = (ImageView) findViewById(R.id.ImageView_103);
        imageViewKarte104 = (ImageView) findViewById(R.id.ImageView_104);
        imageViewKarte105 = (ImageView) findViewById(R.id.ImageView_105);
        imageViewKarte106 = (ImageView) findViewById(R.id.ImageView_106);
        imageViewKarte107 = (ImageView) findViewById(R.id.ImageView_107);
        imageViewKarte108 = (ImageView) findViewById(R.id.ImageView_108);

        imageViewKarte201 = (ImageView) findViewById(R.id.ImageView_201);
        imageViewKarte202 = (ImageView) findViewById(R.id.ImageView_202);
        imageViewKarte203 = (ImageView) findViewById(R.id.ImageView_203);
        imageViewKarte204 = (ImageView) findViewById(R.id.ImageView_204);
        imageViewKarte205 = (ImageView) findViewById(R.id.ImageView_205);
        imageViewKarte206 = (ImageView) findViewById(R.id.ImageView_206);
        imageViewKarte207 = (ImageView) findViewById(R.id.ImageView_207);
        imageViewKarte208 = (ImageView) findViewById(R.id.ImageView_208);

        imageViewKarte301 = (ImageView) findViewById(R.id.ImageView_301);
        imageViewKarte302 = (ImageView) findViewById(R.id.ImageView_302);
        imageViewKarte303 = (ImageView) findViewById(R.id.ImageView_303);
        imageViewKarte304 = (ImageView) findViewById(R.id.ImageView_304);
        imageViewKarte305 = (ImageView) findViewById(R.id.ImageView_305);
        imageViewKarte306 = (ImageView) findViewById(R.id.ImageView_306);
        imageViewKarte307 = (ImageView) findViewById(R.id.ImageView_307);
        imageViewKarte308 = (ImageView) findViewById(R.id.ImageView_308);

        imageViewKarte401 = (ImageView) findViewById(R.id.ImageView_401);
        imageViewKarte402 = (ImageView) findViewById(R.id.ImageView_402);
        imageViewKarte403 = (ImageView) findViewById(R.id.ImageView_403);
        imageViewKarte404 = (ImageView) findViewById(R.id.ImageView_404);
        imageViewKarte405 = (ImageView) findViewById(R.id.ImageView_405);
        imageViewKarte406 = (ImageView) findViewById(R.id.ImageView_406);
        imageViewKarte407 = (ImageView) findViewById(R.id.ImageView_407);
        imageViewKarte408 = (ImageView) findViewById(R.id.ImageView_408);
        
        // Both calls need the views found above and read the dealt card count from
        // MainSchafkopfActivity. setScale also needs the name label's layout params.
        checkKarten();
        setScale();

        
        // The selection fields are static and survive from one activity instance to the next, so a
        // selection left unfinished on an earlier visit is cleared here.
        Gewählt1=0;
        Gewählt2=0;
        
        //Die 4 Spielblätter aus dem Intent einlesen...
        Spieler1Karten = getIntent().getIntArrayExtra("KartenSP1"); 
        // The intent must carry all four arrays with at least 9 entries each, because
        // displayKarten reads indices 1 to 8 straight away.
        Spieler2Karten = getIntent().getIntArrayExtra("KartenSP2");
        Spieler3Karten = getIntent().getIntArrayExtra("KartenSP3");
        Spieler4Karten = getIntent().getIntArrayExtra("KartenSP4");
        // Falls back to 1 when the launching intent has no dealer extra.
        Geber = getIntent().getIntExtra("Geber",1);
        displayKarten();
    }
 
    /**
     * Stores the clicked view's tag as an int with no range check, and it is passed unchanged to
     * onClickSpielen. A tag that is not a number makes parseInt throw NumberFormatException.
     */
    public void onClickGeber(View v)
    {
        Geber = Integer.parseInt(v.getTag().toString());
    }
    
    /**
     * Sends the current hands and dealer back under the same keys they were read from in onCreate,
     * so the caller can read them the same way it wrote them.
     */
    public void onClickSpielen(View v)
    {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putIntArray("KartenSP1", Spieler1Karten); 
        b.putIntArray("KartenSP2", Spieler2Karten); 
        b.putIntArray("KartenSP3", Spieler3Karten); 
        b.putIntArray("KartenSP4", Spieler4Karten); 
        b.putInt("Geber", Geber);

        intent.putExtras(b);
        
        // The result code is the literal 1, which is not RESULT_OK (-1), so the caller has to
        // compare against 1.
        setResult(1, intent);
        finish();
    }

    // Erster Klick wählt eine Karte, zweiter Klick tauscht sie mit der gewählten
    public void onclickcard(View v)
    {
        // A first click records the card and tints its slot gray by multiplying the image colors
        // with gray. Nothing changes in the hands until the second click.
        if (Gewählt1==0)
        {
            Gewählt1 = Integer.parseInt(v.getTag().toString());
            
            gewählteKarte = (ImageView) v;
            gewählteKarte.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        else
        { 
            // Gewählt2 is reset to 0 at the end of every swap, so this branch runs on every second
            // click.
            if (Gewählt2==0)
            {
                Gewählt2 = Integer.parseInt(v.getTag().toString());
             
                // The tint is cleared on the first slot before the swap, so it is removed even if
                // both clicks hit the same slot.
                gewählteKarte.setColorFilter(null);
                
                // Both values are read before either is written back. Writing first would make the
                // second setKarten copy the already overwritten value, leaving two copies of one
                // card. Clicking the same slot twice swaps the card with itself and only ends the
                // selection.
                int K1=getKarten(Gewählt1);
                int K2=getKarten(Gewählt2);
                
                SchafkopfHelper.debugLog("Tauschkarte pos1: " + getCardIndex(Gewählt1) + " pos2: " + getCardIndex(Gewählt2));
                SchafkopfHelper.debugLog("Tauschkarte sp1: " + getSpieler(Gewählt1) + " sp2: " + getSpieler(Gewählt2));
                              
                // For example, picking 103 and then 205 puts the old Spieler2Karten[5] into
                // Spieler1Karten[3] and the old Spieler1Karten[3] into Spieler2Karten[5].
                setKarten(K2,getSpieler(Gewählt1),getCardIndex(Gewählt1));
                setKarten(K1,getSpieler(Gewählt2),getCardIndex(Gewählt2));             
                displayKarten();
                // Resetting both fields makes the next click start a new selection.
                Gewählt1=0;
                Gewählt2=0;
            }     
        }
    }
}
