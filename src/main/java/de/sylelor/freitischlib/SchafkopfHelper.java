/*
 * Collects static helpers for the game's Android screens: looking up a drawable for a card number,
 * showing, hiding and placing views, rotating bitmaps, parsing numbers, formatting money, stepping
 * back through the player order, and debug output. Card lookups work in two steps. getCardDrawable
 * and getEckCardDrawable read MainSchafkopfActivity.cardDesign and pass the card number to one of
 * three per-design switch tables, each returning an R.drawable ID. debugLog and logError write
 * only while MainSchafkopfActivity.debugMode is true, and previousPlayer reads
 * MainSchafkopfActivity.playerCount. Results therefore depend on that shared static state at call
 * time, since the class keeps no fields of its own.
 */
package de.sylelor.freitischlib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import schafkopf.best.tisch.frei.R;

public class SchafkopfHelper {

    // divides the larger of value and min by (9 - decPlaces / 2) and rounds
    public static int roundScaled(int decPlaces, double value, double min) {
        // min acts as a floor on the input, not on the result. With decPlaces 2, a value of 5 and
        // a min of 16, the value is lifted to 16, giving 16 / 8 = 2.
        if (value < min) {
            value = min;
        }
        // Worked example: decPlaces 2 gives a divisor of 9 - 1 = 8, so a value of 20 becomes 2.5
        // and Math.round rounds half up to 3. An odd decPlaces gives a half divisor, so 3 gives
        // 7.5.
        return (int) Math.round(value / (9 - decPlaces * 0.5));
    }

    /**
     * INVISIBLE rather than GONE keeps a hidden view's layout space, so the views around it do not
     * move.
     */
    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Returns the part of text between the first start and the first end. end must occur after the
     * end of start. If end is missing, i2 is -1 and substring throws. If start is missing, i1
     * becomes start.length() - 1.
     */
    public static String substringBetween(String start, String end, String text) {
        int i1 = text.indexOf(start) + start.length();
        debugLog("i1: " + i1);
        int i2 = text.indexOf(end);
        debugLog("i2: " + i2);
        // Worked example: with start "<a>", end "</a>" and text "id=<a>12</a>", i1 is 3 + 3 = 6
        // and i2 is 8, so the result is "12".
        return text.substring(i1, i2);
    }

    /**
     * Decodes the resource into a new bitmap on every call, then rotates it by rotation degrees
     * and sets the result on iv. createBitmap sizes the output to the rotated bounds, so 90 or 270
     * swaps width and height.
     */
    public static void setRotatedImage(Resources res, ImageView iv, int drawableId, int rotation) {
        Bitmap b = BitmapFactory.decodeResource(res, drawableId);
        int w = b.getWidth();
        int h = b.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotation);
        // Filtering is on, so angles that are not multiples of 90 are smoothed instead of giving
        // jagged edges.
        Bitmap rotatedBMP = Bitmap.createBitmap(b, 0, 0, w, h, mtx, true);
        iv.setImageDrawable(new BitmapDrawable(rotatedBMP));
    }

    /**
     * Positions v inside a RelativeLayout through its top and left margins. The width and height
     * from the current params carry over through the copy constructors.
     */
    public static void setViewMargins(View v, double top, double left) {

        // Math.round rounds half up, so a left of 12.5 becomes 13 and -12.5 becomes -12.
        int leftMargin = (int) Math.round(left);
        int topMargin = (int) Math.round(top);

        // v must already have layout params when this is called, because they are the source of
        // the copy.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        marginParams.setMargins(leftMargin, topMargin, -500, -500);
        // The new params are built from a plain MarginLayoutParams, so RelativeLayout rules set on
        // v earlier are not carried over. The position then rests on the margins alone.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        v.setLayoutParams(layoutParams);
    }

    /**
     * Applies the same visible and invisible mapping as toVisibility directly to v.
     */
    public static void setVisible(View v, boolean visible) {
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes to standard output only in debug mode. Callers still build their concatenated message
     * even when debug mode is off.
     */
    public static void debugLog(String s) {
        if (MainSchafkopfActivity.debugMode) {
            System.out.println(s);
        }
    }

    /**
     * A negative odd number gives a remainder of -1, not 1, which still fails the test, so the
     * check holds for any sign.
     */
    public static boolean isEven(int i) {
        return i % 2 == 0;
    }

    /**
     * True when part occurs anywhere in text. An empty part always matches.
     */
    public static boolean containsString(String part, String text) {
        // Neither part nor text may be null, since String.indexOf throws on null.
        boolean b = false;
        if (text.indexOf(part) >= 0) {
            b = true;
        }
        debugLog("functions.isInString " + part + " -> " + text + " -> " + b);
        return b;
    }

    /**
     * Scans the whole array even after a match. An empty array gives false.
     */
    public static boolean containsInt(int[] array, int i) {
        boolean b = false;
        for (int element : array) {
            if (element == i) {
                b = true;
            }
        }
        return b;
    }

    // card design: 0 = k, 1 = f, 2 = a
    public static int getEckCardDrawable(int cardID) {

        int d = 0;
        if (MainSchafkopfActivity.cardDesign == 0) {
            d = getEckDrawableK(cardID);
        }

        if (MainSchafkopfActivity.cardDesign == 1) {
            d = getEckDrawableF(cardID);
        }

        if (MainSchafkopfActivity.cardDesign == 2) {
            d = getEckDrawableA(cardID);
        }
        return d;
    }

    /**
     * Uses Android's Log.e with an empty tag, and writes nothing unless debug mode is on, so
     * errors are silent in normal use.
     */
    public static void logError(String msg) {
        if (MainSchafkopfActivity.debugMode) {
            Log.e("", msg);
        }
    }

    /**
     * Only card numbers 0 to 9, 15, 27 and 32 have their own image. Any other number prints a
     * message and returns k_eck0, the same image as 0.
     */
    public static int getEckDrawableK(int cardID) {

        // d starts at k_eck0, so case 0 and the default return it without assigning it again.
        int d = R.drawable.k_eck0;
        switch (cardID) {

            case 1:
                d = R.drawable.k_eck1;
                break;
            case 2:
                d = R.drawable.k_eck2;
                break;
            case 3:
                d = R.drawable.k_eck3;
                break;
            case 4:
                d = R.drawable.k_eck4;
                break;
            case 5:
                d = R.drawable.k_eck5;
                break;
            case 6:
                d = R.drawable.k_eck6;
                break;
            case 7:
                d = R.drawable.k_eck7;
                break;
            case 8:
                d = R.drawable.k_eck8;
                break;
            case 9:
                d = R.drawable.k_eck9;
                break;
            case 15:
                d = R.drawable.k_eck15;
                break;
            case 27:
                d = R.drawable.k_eck27;
                break;
            case 32:
                d = R.drawable.k_eck32;
                break;
            case 0:
                break;
            default:
                System.out.println("unknown eck-card: " + cardID);
        }
        return d;
    }

    /**
     * Turns user text into an int without throwing. Empty text gives 0, and s must not be null.
     */
    public static int parseIntSafe(String s) {
        int i = 0;
        if (!(s.equalsIgnoreCase(""))) {
            // Every plus sign and space is removed, including inner ones. So "+5" parses as 5, "1
            // 000" as 1000, and text made only of spaces becomes empty, fails isNumeric and yields
            // 0.
            s = s.replace("+", "");
            s = s.replace(" ", "");
            // Text that fails the numeric check, or passes it but is no int ("1.5", "1e3", a value
            // beyond int range), yields 0 instead of throwing.
            if (isNumeric(s)) {
                try {
                    i = Integer.parseInt(s);
                } catch (NumberFormatException nfe) {
                    i = 0;
                }
            }
        }
        return i;
    }

    /**
     * Takes the same card numbers as getEckDrawableK, but 0 maps to f_eck0. An unknown number
     * falls back to k0 from the full card set, not to an eck image.
     */
    public static int getEckDrawableF(int cardID) {
        int d;
        switch (cardID) {

            case 1:
                d = R.drawable.f_eck1;
                break;
            case 2:
                d = R.drawable.f_eck2;
                break;
            case 3:
                d = R.drawable.f_eck3;
                break;
            case 4:
                d = R.drawable.f_eck4;
                break;
            case 5:
                d = R.drawable.f_eck5;
                break;
            case 6:
                d = R.drawable.f_eck6;
                break;
            case 7:
                d = R.drawable.f_eck7;
                break;
            case 8:
                d = R.drawable.f_eck8;
                break;
            case 9:
                d = R.drawable.f_eck9;
                break;
            case 15:
                d = R.drawable.f_eck15;
                break;
            case 27:
                d = R.drawable.f_eck27;
                break;
            case 32:
                d = R.drawable.f_eck32;
                break;
            case 0:
                d = R.drawable.f_eck0;
                break;
            default:
                d = R.drawable.k0;
                System.out.println("unknown eck-card: " + cardID);
        }
        return d;
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1.5", "1e3", "NaN", "Infinity" and
     * text with surrounding whitespace. Any text it rejects gives false, but a null str throws
     * NullPointerException instead.
     */
    public static boolean isNumeric(String str) {
        debugLog("isNumeric");
        debugLog("isNumeric " + str);
        boolean b;
        try {
            Double.parseDouble(str);
            b = true;
        } catch (NumberFormatException nfe) {
            b = false;

            debugLog("isNumeric false");
            return b;
        }
        debugLog("isNumeric true");
        return b;
    }

    /**
     * Takes the same card numbers as getEckDrawableK, but 0 maps to k_eck0, the image shared with
     * design 0. An unknown number falls back to k0.
     */
    public static int getEckDrawableA(int cardID) {
        int d;
        switch (cardID) {

            case 1:
                d = R.drawable.a_eck1;
                break;
            case 2:
                d = R.drawable.a_eck2;
                break;
            case 3:
                d = R.drawable.a_eck3;
                break;
            case 4:
                d = R.drawable.a_eck4;
                break;
            case 5:
                d = R.drawable.a_eck5;
                break;
            case 6:
                d = R.drawable.a_eck6;
                break;
            case 7:
                d = R.drawable.a_eck7;
                break;
            case 8:
                d = R.drawable.a_eck8;
                break;
            case 9:
                d = R.drawable.a_eck9;
                break;
            case 15:
                d = R.drawable.a_eck15;
                break;
            case 27:
                d = R.drawable.a_eck27;
                break;
            case 32:
                d = R.drawable.a_eck32;
                break;
            case 0:
                d = R.drawable.k_eck0;
                break;
            default:
                d = R.drawable.k0;
                System.out.println("unknown eck-card: " + cardID);
        }
        return d;
    }

    // card design: 0 = k, 1 = f, 2 = a
    public static int getCardDrawable(int cardID) {
        int d = 0;
        if (MainSchafkopfActivity.cardDesign == 0) {
            d = getCardDrawableK(cardID);
        }
        if (MainSchafkopfActivity.cardDesign == 1) {
            d = getCardDrawableF(cardID);
        }
        if (MainSchafkopfActivity.cardDesign == 2) {
            d = getCardDrawableA(cardID);
        }
        return d;
    }

    /**
     * Each number from 0 to 32 has its own image. Any other number prints a message and shows k0,
     * the same image as 0.
     */
    public static int getCardDrawableK(int cardID) {
        int d;
        switch (cardID) {

            case 1:
                d = R.drawable.k1;
                break;
            case 2:
                d = R.drawable.k2;
                break;
            case 3:
                d = R.drawable.k3;
                break;
            case 4:
                d = R.drawable.k4;
                break;
            case 5:
                d = R.drawable.k5;
                break;
            case 6:
                d = R.drawable.k6;
                break;
            case 7:
                d = R.drawable.k7;
                break;
            case 8:
                d = R.drawable.k8;
                break;
            case 9:
                d = R.drawable.k9;
                break;
            case 10:
                d = R.drawable.k10;
                break;
            case 11:
                d = R.drawable.k11;
                break;
            case 12:
                d = R.drawable.k12;
                break;
            case 13:
                d = R.drawable.k13;
                break;
            case 14:
                d = R.drawable.k14;
                break;
            case 15:
                d = R.drawable.k15;
                break;
            case 16:
                d = R.drawable.k16;
                break;
            case 17:
                d = R.drawable.k17;
                break;
            case 18:
                d = R.drawable.k18;
                break;
            case 19:
                d = R.drawable.k19;
                break;
            case 20:
                d = R.drawable.k20;
                break;
            case 21:
                d = R.drawable.k21;
                break;
            case 22:
                d = R.drawable.k22;
                break;
            case 23:
                d = R.drawable.k23;
                break;
            case 24:
                d = R.drawable.k24;
                break;
            case 25:
                d = R.drawable.k25;
                break;
            case 26:
                d = R.drawable.k26;
                break;
            case 27:
                d = R.drawable.k27;
                break;
            case 28:
                d = R.drawable.k28;
                break;
            case 29:
                d = R.drawable.k29;
                break;
            case 30:
                d = R.drawable.k30;
                break;
            case 31:
                d = R.drawable.k31;
                break;
            case 32:
                d = R.drawable.k32;
                break;
            case 0:
                d = R.drawable.k0;
                break;
            default:
                d = R.drawable.k0;
                System.out.println("unknown card: " + cardID);
        }
        return d;
    }

    /**
     * Numbers 1 to 32 map to f images. Both 0 and unknown numbers use k0 from design 0, and only
     * unknown numbers are printed.
     */
    public static int getCardDrawableF(int cardID) {
        int d;
        switch (cardID) {

            case 1:
                d = R.drawable.f1;
                break;
            case 2:
                d = R.drawable.f2;
                break;
            case 3:
                d = R.drawable.f3;
                break;
            case 4:
                d = R.drawable.f4;
                break;
            case 5:
                d = R.drawable.f5;
                break;
            case 6:
                d = R.drawable.f6;
                break;
            case 7:
                d = R.drawable.f7;
                break;
            case 8:
                d = R.drawable.f8;
                break;
            case 9:
                d = R.drawable.f9;
                break;
            case 10:
                d = R.drawable.f10;
                break;
            case 11:
                d = R.drawable.f11;
                break;
            case 12:
                d = R.drawable.f12;
                break;
            case 13:
                d = R.drawable.f13;
                break;
            case 14:
                d = R.drawable.f14;
                break;
            case 15:
                d = R.drawable.f15;
                break;
            case 16:
                d = R.drawable.f16;
                break;
            case 17:
                d = R.drawable.f17;
                break;
            case 18:
                d = R.drawable.f18;
                break;
            case 19:
                d = R.drawable.f19;
                break;
            case 20:
                d = R.drawable.f20;
                break;
            case 21:
                d = R.drawable.f21;
                break;
            case 22:
                d = R.drawable.f22;
                break;
            case 23:
                d = R.drawable.f23;
                break;
            case 24:
                d = R.drawable.f24;
                break;
            case 25:
                d = R.drawable.f25;
                break;
            case 26:
                d = R.drawable.f26;
                break;
            case 27:
                d = R.drawable.f27;
                break;
            case 28:
                d = R.drawable.f28;
                break;
            case 29:
                d = R.drawable.f29;
                break;
            case 30:
                d = R.drawable.f30;
                break;
            case 31:
                d = R.drawable.f31;
                break;
            case 32:
                d = R.drawable.f32;
                break;
            case 0:
                d = R.drawable.k0;
                break;
            default:
                d = R.drawable.k0;
                System.out.println("unknown card: " + cardID);
        }
        return d;
    }

    /**
     * Numbers 1 to 32 map to a images. Both 0 and unknown numbers use k0 from design 0, and only
     * unknown numbers are printed.
     */
    public static int getCardDrawableA(int cardID) {
        int d;
        switch (cardID) {

            case 1:
                d = R.drawable.a1;
                break;
            case 2:
                d = R.drawable.a2;
                break;
            case 3:
                d = R.drawable.a3;
                break;
            case 4:
                d = R.drawable.a4;
                break;
            case 5:
                d = R.drawable.a5;
                break;
            case 6:
                d = R.drawable.a6;
                break;
            case 7:
                d = R.drawable.a7;
                break;
            case 8:
                d = R.drawable.a8;
                break;
            case 9:
                d = R.drawable.a9;
                break;
            case 10:
                d = R.drawable.a10;
                break;
            case 11:
                d = R.drawable.a11;
                break;
            case 12:
                d = R.drawable.a12;
                break;
            case 13:
                d = R.drawable.a13;
                break;
            case 14:
                d = R.drawable.a14;
                break;
            case 15:
                d = R.drawable.a15;
                break;
            case 16:
                d = R.drawable.a16;
                break;
            case 17:
                d = R.drawable.a17;
                break;
            case 18:
                d = R.drawable.a18;
                break;
            case 19:
                d = R.drawable.a19;
                break;
            case 20:
                d = R.drawable.a20;
                break;
            case 21:
                d = R.drawable.a21;
                break;
            case 22:
                d = R.drawable.a22;
                break;
            case 23:
                d = R.drawable.a23;
                break;
            case 24:
                d = R.drawable.a24;
                break;
            case 25:
                d = R.drawable.a25;
                break;
            case 26:
                d = R.drawable.a26;
                break;
            case 27:
                d = R.drawable.a27;
                break;
            case 28:
                d = R.drawable.a28;
                break;
            case 29:
                d = R.drawable.a29;
                break;
            case 30:
                d = R.drawable.a30;
                break;
            case 31:
                d = R.drawable.a31;
                break;
            case 32:
                d = R.drawable.a32;
                break;
            case 0:
                d = R.drawable.k0;
                break;
            default:
                d = R.drawable.k0;
                System.out.println("unknown card: " + cardID);
        }
        return d;
    }

    // formats an amount in cents as "euros,cents"
    public static String formatMoney(int i) {
        // The sign is dropped here and added back at the end, so the digit splitting below works
        // on the absolute amount.
        String s = "" + Math.abs(i);
        if (i == 0) {
            s = "0,00";
        } else {
            // A single digit gets a leading zero so the last two characters always form the cents.
            // For example, 5 becomes "05" and then "0,05".
            if (s.length() == 1) {
                s = "0" + s;
            }
            String euros = "0";
            // Three or more digits put everything before the last two into euros, so 12345 splits
            // into "123" and "45", giving "123,45". With two digits euros stays "0", so 42 gives
            // "0,42".
            if (s.length() > 2) {
                euros = s.substring(0, s.length() - 2);
            }
            String cents = s.substring(s.length() - 2, s.length());
            String sign = "";
            // A negative amount keeps its split and gets a leading minus, so -250 gives "-2,50".
            if (i < 0) {
                sign = "-";
            }
            // cents always has two characters at this point.
            if (cents.length() == 1) {
                cents = "0" + cents;
            }
            s = sign + euros + "," + cents;
        }
        return s;
    }

    // wraps around from the first player to the last
    public static int previousPlayer(int i) {
        // Players are numbered from 1 to MainSchafkopfActivity.playerCount, read at call time.
        // With 4 players, 3 gives 2 and 1 gives 4.
        i = i - 1;
        if (i == 0) {
            return MainSchafkopfActivity.playerCount;
        } else {
            return i;
        }
    }

}
