/*
 * Checks the screen that shows the last trick. Its title names the winner passed in, the four
 * cards are sized from the screen width and laid out as a cross around card 1, and the card drawn
 * on top depends on the player who led. Every check opens the screen with the same four card
 * numbers and varies only the lead player.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

import schafkopf.best.tisch.frei.R;

public class LetzterStichActivityTest extends ScreenTest {

    /**
     * Image views of the trick, so that index card - 1 gives the view of card 1 to 4.
     */
    private static final int[] CARDS = { R.id.ImageView_LS1, R.id.ImageView_LS2, R.id.ImageView_LS3, R.id.ImageView_LS4 };

    /**
     * Cards 1, 9, 17 and 25 go in as LS1 to LS4, so only LastErst changes between checks.
     */
    private LetzterStichActivity openTrick(int lead) {
        Intent intent = intent(LetzterStichActivity.class).putExtra("LastErst", lead).putExtra("Spieler", "Sepp")
                .putExtra("LS1", 1).putExtra("LS2", 9).putExtra("LS3", 17).putExtra("LS4", 25);
        return start(LetzterStichActivity.class, intent);
    }

    private static RelativeLayout.LayoutParams params(LetzterStichActivity trick, int card) {
        return (RelativeLayout.LayoutParams) trick.findViewById(CARDS[card - 1]).getLayoutParams();
    }

    /** The card of 1..4 that lies on top of the others. */
    private static int topCard(LetzterStichActivity trick) {
        // All four cards share one parent. A higher child index is drawn later, so the card with
        // the highest index lies on top.
        ViewGroup parent = (ViewGroup) trick.findViewById(CARDS[0]).getParent();
        int top = 0;
        for (int card = 1; card <= 4; card++) {
            // top starts at 0, meaning no card yet, so card 1 is taken without a comparison.
            if (top == 0 || parent.indexOfChild(trick.findViewById(CARDS[card - 1]))
                    > parent.indexOfChild(trick.findViewById(CARDS[top - 1]))) {
                top = card;
            }
        }
        return top;
    }

    @Test
    public void showsWinnerAndFourCardsInACrossSizedFromTheScreen() {
        LetzterStichActivity trick = openTrick(1);
        assertEquals("Letzter Stich: Sepp",
                ((TextView) trick.findViewById(R.id.textView_letzterStich_title)).getText().toString());

        // A card is a quarter of the display width, rounded, with a width-to-height ratio of 5.5
        // to 10. For example, a 480 pixel display gives 120 wide and 1200 / 5.5 = 218.18, so 218
        // high.
        int width = (int) Math.round(trick.getWindowManager().getDefaultDisplay().getWidth() / 4.0);
        int height = (int) Math.round(width * 10 / 5.5);
        assertEquals(width, params(trick, 1).width);
        assertEquals(height, params(trick, 1).height);
        // Card 2 lies sideways, so its width and height are swapped.
        assertEquals(height, params(trick, 2).width);
        assertEquals(width, params(trick, 2).height);
        // 1 below 3, 2 left of 1, 4 right of 1
        assertTrue(params(trick, 1).topMargin > params(trick, 3).topMargin);
        assertEquals(params(trick, 1).leftMargin, params(trick, 3).leftMargin);
        assertTrue(params(trick, 2).leftMargin < params(trick, 1).leftMargin);
        assertTrue(params(trick, 4).leftMargin > params(trick, 1).leftMargin);
        for (int id : CARDS) {
            assertEquals(View.VISIBLE, trick.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theLeadPlayerDecidesWhichCardLiesOnTop() {
        // Lead 1 puts card 4 on top, lead 3 puts card 2 and lead 4 puts card 3. Each time the top
        // card is the one of the seat before the lead player.
        assertEquals(4, topCard(openTrick(1)));
        assertEquals(2, topCard(openTrick(3)));
        assertEquals(3, topCard(openTrick(4)));
    }
}
