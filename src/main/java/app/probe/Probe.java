/*
 * Declares two queries every implementation must answer: whether it is active, and an int size.
 */
package app.probe;

public interface Probe {
	boolean isActive();

	int size();
}
