/*
 * Shows the last trick: four cards arranged in a cross around the screen centre, plus an arrow
 * marking who led. onCreate reads the card numbers, the lead player and the winner's name from
 * intent extras. It rotates each card image slightly differently and sizes the cards from the
 * screen width. It then stacks the cards in play order starting from the lead player, and rotates
 * the arrow to match. Either button only closes the screen.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import schafkopf.best.tisch.frei.R;

public class LetzterStichActivity extends Activity {
	
	private ImageView card1View;
	private ImageView card2View;
	private ImageView card3View;
	private ImageView card4View;
	private ImageView arrowView;
	private TextView titleView;
	private int leadPlayer;
	
	/**
	 * Maps a card number to its drawable through SchafkopfHelper; onCreate uses it for all four
	 * cards.
	 */
	public static int getCardResource(int cardNumber) {
		return SchafkopfHelper.getCardDrawable(cardNumber);
	}
	
	private static void positionView(View targetView, double yPos, double xPos) {
		SchafkopfHelper.setViewMargins(targetView, yPos, xPos);
	}
	
	private void rotateCard(ImageView targetView, int cardResource, int rotation) {
		SchafkopfHelper.setRotatedImage(getResources(), targetView, cardResource, rotation);
	}
	
	public void onClickAll(View v) {
		this.finish();
	}
	
	public void onClickOk(View v) {
		this.finish();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letzterstich);
		
		arrowView    = (ImageView)findViewById(R.id.imageViewPfeil);
		card1View    = (ImageView)findViewById(R.id.ImageView_LS1);
		card2View    = (ImageView)findViewById(R.id.ImageView_LS2);
		card3View    = (ImageView)findViewById(R.id.ImageView_LS3);
		card4View    = (ImageView)findViewById(R.id.ImageView_LS4);
		titleView    = (TextView)findViewById(R.id.textView_letzterStich_title);

		// A missing extra gives 0. In that case no card is raised in the stacking step and the
		// arrow is not rotated.
		leadPlayer = getIntent().getIntExtra("LastErst",0);
		String lastWinner = getIntent().getStringExtra("Spieler");
		int card1 = getIntent().getIntExtra("LS1", 0);
		int card2 = getIntent().getIntExtra("LS2", 0);
		int card3 = getIntent().getIntExtra("LS3", 0);
		int card4 = getIntent().getIntExtra("LS4", 0);

		titleView.setText("Letzter Stich: " + lastWinner );

		rotateCard(card1View,getCardResource(card1),3);
		rotateCard(card2View,getCardResource(card2),93);
		rotateCard(card3View,getCardResource(card3),-4);
		rotateCard(card4View,getCardResource(card4),87);

		Display disp = getWindowManager().getDefaultDisplay();
		double screenWidth = disp.getWidth();
		double screenHeight = disp.getHeight();
		
		// Card size derived from a quarter of the screen width
		int cardWidthPx = (int)Math.round(screenWidth/4);
		// cardWidthPx*10 is an int before the division by 5.5. For example, on a screen 720 wide
		// the width is 180, and 1800/5.5 rounds to a height of 327.
		int cardHeightPx = (int)Math.round(cardWidthPx*10/5.5);
		card1View.getLayoutParams().height = cardHeightPx;
		// Cards 2 and 4 are drawn at roughly 90 degrees, so their height and width are swapped.
		card2View.getLayoutParams().height = cardWidthPx;
		card3View.getLayoutParams().height = cardHeightPx;
		card4View.getLayoutParams().height = cardWidthPx;
		card1View.getLayoutParams().width= cardWidthPx;
		card2View.getLayoutParams().width= cardHeightPx;
		card3View.getLayoutParams().width= cardWidthPx;
		card4View.getLayoutParams().width= cardHeightPx;

		// Offsets are passed as (y, x). Card 1 is centred horizontally and sits below the centre
		// line, which is 20 px above mid-screen. Card 3 sits a full card height above that line.
		// Card 2 ends at the horizontal centre, and card 4 starts 5 px right of it. cardHeightPx/4
		// is integer division; for example, 327/4 gives 81.
		positionView(card1View,(screenHeight/2) -20.0 + (cardHeightPx/4),((screenWidth/2)-(cardWidthPx/2)));
		positionView(card2View,(screenHeight/2) -20.0 - (cardWidthPx/2),((screenWidth/2)-(cardHeightPx)));
		positionView(card3View,(screenHeight/2) -20.0 - cardHeightPx,((screenWidth/2)-(cardWidthPx/2)));
		positionView(card4View,(screenHeight/2) -20.0 -  (cardWidthPx/2),((screenWidth/2)+5.0));

		// This sets a base stacking of 1, 2, 3, 4 with card 4 on top.
		card1View.bringToFront();
		card2View.bringToFront();
		card3View.bringToFront();
		card4View.bringToFront();
		
		// Raising the cards that were played before the lead reorders the stack into play order.
		// For example, with lead 3 the order becomes 3, 4, 1, 2, so card 2, played last, ends on
		// top.
		if (leadPlayer>1) card1View.bringToFront();		
		if (leadPlayer>2) card2View.bringToFront();		
		if (leadPlayer>3) card3View.bringToFront();
		
		// Lead 3 or any other value keeps the arrow as the layout draws it.
		if (leadPlayer==4) rotateCard(arrowView,R.drawable.pfeilrund,90);
		if (leadPlayer==1) rotateCard(arrowView,R.drawable.pfeilrund,180);
		if (leadPlayer==2) rotateCard(arrowView,R.drawable.pfeilrund,270);

		// An alpha of 140 of 255 leaves the arrow partly transparent. It is brought in front of
		// every card.
		arrowView.setAlpha(140);
		arrowView.bringToFront();
		card1View.setVisibility(View.VISIBLE);		
		card2View.setVisibility(View.VISIBLE);		
		card3View.setVisibility(View.VISIBLE);		
		card4View.setVisibility(View.VISIBLE);		
	}

}
