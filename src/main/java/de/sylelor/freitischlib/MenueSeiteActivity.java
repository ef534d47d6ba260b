/*
 * Shows the main menu page. Each menu entry finishes the activity with its own result code, which
 * the caller reads to decide what to open next. onCreate first lets chooseLayout run
 * super.onCreate and load the portrait or landscape layout. It then scales six menu images and six
 * labels by MainSchafkopfActivity.scaleFactor times 0.9. Finally it sizes the extra landscape
 * container according to MainSchafkopfActivity.isLandscape.
 */
package de.sylelor.freitischlib;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import schafkopf.best.tisch.frei.R;

public class MenueSeiteActivity extends Activity {

	private LinearLayout defaultLayout;
	private LinearLayout landscapeLayout;
	private TextView menuText1, menuText2, menuText3, menuText4, menuText5, menuText6; 
	private ImageView imageView12, imageView13, imageView14, imageView15, imageView16, imageView17;

	/**
	 * This helper runs super.onCreate itself, so onCreate must call it before anything else. The
	 * later findViewById calls only work after the content view has been set here.
	 */
	private void chooseLayout(int portraitLayoutId, int landscapeLayoutId, final Bundle savedInstanceState) {
		boolean landscape = false;
		Display display = getWindowManager().getDefaultDisplay();
		PointF size = new PointF();
		size.x = display.getWidth();
		size.y = display.getHeight();
		// Only width strictly greater than height selects landscapeLayoutId.
		if (size.x>size.y) landscape = true;
		if (landscape) {
		    super.onCreate(savedInstanceState);
			setContentView(landscapeLayoutId);
		} else {
		    super.onCreate(savedInstanceState);
		    setContentView(portraitLayoutId);
		}
	}
	
	/**
	 * onClickAll and onClickStart finish without calling setResult, so the caller receives
	 * Activity's default result, RESULT_CANCELED, unless a result was set earlier.
	 */
	public void onClickAll(View target) {
		this.finish();
	}
	
	public void onClickBenutzerWechsel(View target) {
		// Each menu handler returns a distinct code: 1001 to 1007 for the entries, and 1020 for
		// Sterne.
		setResult(1007);
		this.finish();
	}
	
	public void onClickBestenliste(View target) {
		setResult(1004);
		this.finish();
	}
	
	public void onClickClose(View target) {
		setResult(1005);
		this.finish();
	}
	
	public void onClickEinstellungen(View target) {
		setResult(1001);
		this.finish();
	}
	
	public void onClickShop(View target) {
		setResult(1006);
		this.finish();
	}
	
	public void onClickSpielregeln(View target) {
		setResult(1002);
		this.finish();
	}
	
	public void onClickStart(View target) {
		this.finish();
	}
	
	public void onClickStatistik(View target) {
		setResult(1003);
		this.finish();
	}
	
	public void onClickSterne(View target) {
		setResult(1020);
		this.finish();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.chooseLayout(R.layout.menueseite_hoch, R.layout.menueseite_quer, savedInstanceState);

		imageView12 = (ImageView)findViewById(R.id.imageViews12);
		imageView13 = (ImageView)findViewById(R.id.imageViews13);
		imageView14 = (ImageView)findViewById(R.id.imageViews14);
		imageView15 = (ImageView)findViewById(R.id.imageViews15);
		imageView16 = (ImageView)findViewById(R.id.imageViews16);
		imageView17 = (ImageView)findViewById(R.id.imageViews17);

		// All the original sizes are read before any are changed, so each view is scaled once from
		// its layout value.
		int iv12H = imageView12.getLayoutParams().height;
		int iv12W = imageView12.getLayoutParams().width;
		int iv13H = imageView13.getLayoutParams().height;
		int iv13W = imageView13.getLayoutParams().width;
		int iv14H = imageView14.getLayoutParams().height;
		int iv14W = imageView14.getLayoutParams().width;
		int iv15H = imageView15.getLayoutParams().height;
		int iv15W = imageView15.getLayoutParams().width;
		int iv16H = imageView16.getLayoutParams().height;
		int iv16W = imageView16.getLayoutParams().width;
		int iv17H = imageView17.getLayoutParams().height;
		int iv17W = imageView17.getLayoutParams().width;

		// For example, a scaleFactor of 1.5 gives 1.35, so a 100 px image becomes 135 px after
		// rounding.
		double menuScale = MainSchafkopfActivity.scaleFactor * 0.9;

		imageView12.getLayoutParams().height = (int)Math.round(iv12H * menuScale);
		imageView12.getLayoutParams().width  = (int)Math.round(iv12W * menuScale);
		imageView13.getLayoutParams().height = (int)Math.round(iv13H * menuScale);
		imageView13.getLayoutParams().width  = (int)Math.round(iv13W * menuScale);
		imageView14.getLayoutParams().height = (int)Math.round(iv14H * menuScale);
		imageView14.getLayoutParams().width  = (int)Math.round(iv14W * menuScale);
		imageView15.getLayoutParams().height = (int)Math.round(iv15H * menuScale);
		imageView15.getLayoutParams().width  = (int)Math.round(iv15W * menuScale);
		imageView16.getLayoutParams().height = (int)Math.round(iv16H * menuScale);
		imageView16.getLayoutParams().width  = (int)Math.round(iv16W * menuScale);
		imageView17.getLayoutParams().height = (int)Math.round(iv17H * menuScale);
		imageView17.getLayoutParams().width  = (int)Math.round(iv17W * menuScale);
		
		defaultLayout   = (LinearLayout)findViewById(R.id.LinearLayout_Default);
		landscapeLayout = (LinearLayout)findViewById(R.id.LinearLayout_Quer);
		
		// The landscape container is sized from the height that the layout gives to the default
		// container.
		int defaultHeight = defaultLayout.getLayoutParams().height;

		// This uses the shared isLandscape flag, not the width and height test in chooseLayout. In
		// portrait the container is shrunk to 1×1 px. In landscape a default height of 200 gives
		// 200×600.
		if (!MainSchafkopfActivity.isLandscape){
			landscapeLayout.getLayoutParams().height = 1;
			landscapeLayout.getLayoutParams().width  = 1;
		} else {
			landscapeLayout.getLayoutParams().height = 1 * defaultHeight;
			landscapeLayout.getLayoutParams().width  = 3 * defaultHeight;			
		}

		menuText1 = (TextView)findViewById(R.id.textViews1);
		menuText2 = (TextView)findViewById(R.id.textViews2);
		menuText3 = (TextView)findViewById(R.id.textViews3);
		menuText4 = (TextView)findViewById(R.id.textViews4);
		menuText5 = (TextView)findViewById(R.id.textViews5);
		menuText6 = (TextView)findViewById(R.id.textViews6);

		// setTextSize(float) uses sp units. The int cast truncates, so a base of 20 with a scale
		// of 1.35 gives 27.
		int iCurrentTextSize = 20;
		menuText1.setTextSize((int)(iCurrentTextSize * menuScale));
		menuText2.setTextSize((int)(iCurrentTextSize * menuScale));
		menuText3.setTextSize((int)(iCurrentTextSize * menuScale));
		menuText4.setTextSize((int)(iCurrentTextSize * menuScale));
		menuText5.setTextSize((int)(iCurrentTextSize * menuScale));
		menuText6.setTextSize((int)(iCurrentTextSize * menuScale));

		//Pokale
		int rundenSpielNr   = getIntent().getIntExtra("configRundenSpielNr",   0);
		int anzRundenSpiele = getIntent().getIntExtra("anzRundenSpiele",       0);
		int spielNr         = getIntent().getIntExtra("SpielNr",               0);
		int pokale          = getIntent().getIntExtra("Pokale",                -1);

    }
}
