/*
 * Static checks on a probe that return fixed results, false and zero, without reading the probe
 * argument.
 */
package app.probe;

public abstract class ProbeChecks {
	public static boolean isAvailable(Probe probe){
		return false;
	}

	public static int countItems(Probe probe){
		return 0;
	}
}
