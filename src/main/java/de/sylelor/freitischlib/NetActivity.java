/*
 * Shows up to eight cards for a player decision and returns the choice as a result code. onCreate
 * takes card numbers from the "NetKarten" int array at positions 1 to 8. It maps each number
 * through cardImages and hides the slots whose number is not positive. Card taps return 12000 plus
 * the view's tag, and the yes/no and Laub-Ass buttons return fixed codes. onClickSchuss only sets
 * a flag and leaves the screen open.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import schafkopf.best.tisch.frei.R;

public class NetActivity extends Activity {
	
	private boolean schussSelected;
	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;
	private ImageView cardView4;
	private ImageView cardView5;
	private ImageView cardView6;
	private ImageView cardView7;
	private ImageView cardView8;
	/**
	 * This table has 33 entries, so the lookup maps card numbers 0 to 32 to drawables k0 to k32;
	 * any number outside that range makes the lookup throw.
	 */
	private Integer[] cardImages = {
	    	R.drawable.k0,  R.drawable.k1,  R.drawable.k2,  R.drawable.k3,  R.drawable.k4,  R.drawable.k5,  R.drawable.k6,  R.drawable.k7,  R.drawable.k8,  R.drawable.k9,  R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13, R.drawable.k14, R.drawable.k15,
	    	R.drawable.k16, R.drawable.k17, R.drawable.k18, R.drawable.k19, R.drawable.k20, R.drawable.k21, R.drawable.k22, R.drawable.k23, R.drawable.k24, R.drawable.k25, R.drawable.k26, R.drawable.k27, R.drawable.k28, R.drawable.k29, R.drawable.k30, R.drawable.k31,
	    	R.drawable.k32
	};
	
	private int visibilityFor(boolean isVisible) {
		// INVISIBLE keeps the hidden card's space in the layout, unlike GONE.
		return (!isVisible ? View.INVISIBLE : View.VISIBLE);
	}
	
	public void onClickCard(View v)  {
		// The tag must parse as an integer, or parseInt throws. For example, a tag of "3" gives
		// result 12003.
		setResult(12000 + Integer.parseInt(v.getTag().toString()));
		finish();
	}
	
	public void onClickLaubAss(View v)  {
		setResult(10007);
		finish();
	}
	
	public void onClickLegenJa(View v)  {
		setResult(11001);
		finish();
	}
	
	public void onClickLegenNein(View v)  {
		setResult(11002);
		finish();
	}
	
	public void onClickSchuss(View v)  {
		// Only records the choice; it neither sets a result nor finishes.
		schussSelected = true;
	}
	
	public void onClickSpielenJa(View v)  {
		setResult(11101);
		finish();
	}
	
	public void onClickSpielenNein(View v)  {
		setResult(11102);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net);

		cardView1 = (ImageView)findViewById(R.id.ImageViewK1);
		cardView2 = (ImageView)findViewById(R.id.ImageViewK2);
		cardView3 = (ImageView)findViewById(R.id.ImageViewK3);
		cardView4 = (ImageView)findViewById(R.id.ImageViewK4);
		cardView5 = (ImageView)findViewById(R.id.ImageViewK5);
		cardView6 = (ImageView)findViewById(R.id.ImageViewK6);
		cardView7 = (ImageView)findViewById(R.id.ImageViewK7);
		cardView8 = (ImageView)findViewById(R.id.ImageViewK8);
		
		// Raising the cards in order 1 to 8 leaves card 8 on top wherever the cards overlap.
		cardView1.bringToFront();
		cardView2.bringToFront();
		cardView3.bringToFront();
		cardView4.bringToFront();
		cardView5.bringToFront();
		cardView6.bringToFront();
		cardView7.bringToFront();
		cardView8.bringToFront();
		
		// The array needs at least 9 entries. Index 0 is never read.
		int[] netCards = getIntent().getIntArrayExtra("NetKarten");
		cardView1.setImageResource(cardImages[netCards[1]]);
		cardView2.setImageResource(cardImages[netCards[2]]);
		cardView3.setImageResource(cardImages[netCards[3]]);
		cardView4.setImageResource(cardImages[netCards[4]]);
		cardView5.setImageResource(cardImages[netCards[5]]);
		cardView6.setImageResource(cardImages[netCards[6]]);
		cardView7.setImageResource(cardImages[netCards[7]]);
		cardView8.setImageResource(cardImages[netCards[8]]);

		// A card number of 0 still loads k0 above, but the view is then hidden.
		cardView1.setVisibility(visibilityFor(netCards[1] > 0));
		cardView2.setVisibility(visibilityFor(netCards[2] > 0));
		cardView3.setVisibility(visibilityFor(netCards[3] > 0));
		cardView4.setVisibility(visibilityFor(netCards[4] > 0));
		cardView5.setVisibility(visibilityFor(netCards[5] > 0));
		cardView6.setVisibility(visibilityFor(netCards[6] > 0));
		cardView7.setVisibility(visibilityFor(netCards[7] > 0));
		cardView8.setVisibility(visibilityFor(netCards[8] > 0));
	}

}
