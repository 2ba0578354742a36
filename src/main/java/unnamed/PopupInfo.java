package unnamed;

/**
 * How a dialog or popup screen behaves.
 */
public class PopupInfo {
	/** A blocking dialog is not replaced by the next one. */
	public boolean blocking;
	/** The right soft key closes it. */
	public boolean closable;
	/** When it closes itself (System.currentTimeMillis), or 0 for never. */
	public long closeTime;
}
