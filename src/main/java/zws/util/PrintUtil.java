package zws.util;

/**
 * Printing helpers.
 */
public class PrintUtil {

	/** Prints the object's toString() to System.out. */
	public static void print(Object o) {
		System.out.println(o);
	}
}
