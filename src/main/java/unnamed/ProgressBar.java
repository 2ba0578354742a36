package unnamed;

public class ProgressBar extends Widget2 {
	/** Fill in tenths of a percent, 0 to 1000. */
	public int percent;

	public ProgressBar() {
		super(0, 0, 0, 0);
	}
}
