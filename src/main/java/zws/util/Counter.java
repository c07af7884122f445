package zws.util;

/**
 * A counter for names that must differ; it starts from the clock, so that runs differ too.
 */
public class Counter {

	/** @return the next count */
	public static synchronized long nextCount() {
		return ++count;
	}

	private static long count = System.currentTimeMillis();
}
