/*
 * Sorts the list in place in natural String order.
 */
package dalritra.gui.util;

import java.util.ArrayList;
import java.util.Collections;

public class Sorter {

	public static void sortStrings(ArrayList<String> strings) {
		Collections.sort(strings);
	}
}
