/*
 * Checks the NetActivity screen. Card slots holding 0 in the NetKarten array are hidden, and a
 * tapped card finishes the screen with 12000 plus its slot. Each answer button finishes with its
 * own code, except Schuss, which leaves the screen open.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import schafkopf.best.tisch.frei.R;

public class NetActivityTest extends ScreenTest {

    private static NetActivity openNet() {
        // Index 0 is unused and slots 1 to 8 map to ImageViewK1 to ImageViewK8, so slots 2 and 8,
        // which hold 0, are hidden.
        return start(NetActivity.class,
                intent(NetActivity.class).putExtra("NetKarten", new int[] { 0, 5, 0, 7, 8, 9, 10, 11, 0 }));
    }

    @Test
    public void hidesEmptySlotsAndReportsTheTappedCard() {
        NetActivity net = openNet();
        assertEquals(View.VISIBLE, net.findViewById(R.id.ImageViewK1).getVisibility());
        assertEquals(View.INVISIBLE, net.findViewById(R.id.ImageViewK2).getVisibility());
        assertEquals(View.INVISIBLE, net.findViewById(R.id.ImageViewK8).getVisibility());
        net.findViewById(R.id.ImageViewK4).performClick();
        // Slot 4 gives 12000 + 4.
        assertEquals(12004, shadowOf(net).getResultCode());
        assertTrue(net.isFinishing());
    }

    @Test
    public void eachAnswerFinishesWithItsCodeButSchussStays() {
        String[] answers = { "Laub-Ass", "Legen: Ja", "Legen: Nein", "Spielen: Ja", "Spielen: Nein" };
        int[] codes = { 10007, 11001, 11002, 11101, 11102 };
        for (int i = 0; i < answers.length; i++) {
            NetActivity net = openNet();
            click(net, answers[i]);
            assertEquals(answers[i], codes[i], shadowOf(net).getResultCode());
            assertTrue(net.isFinishing());
        }
        // Schuss must not finish the screen, so it is checked apart from the coded answers.
        NetActivity net = openNet();
        click(net, "Schuss");
        assertFalse(net.isFinishing());
    }
}
