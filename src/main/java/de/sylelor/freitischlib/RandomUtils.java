/*
 * Picks a whole number from min to max inclusive, for a non-negative min.
 */
package de.sylelor.freitischlib;

public class RandomUtils {

	public static int randomInRange(int min, int max){
		return (int) ((max+1-min) * Math.random() + min);
	}
}
