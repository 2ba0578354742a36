package unnamed;

public class PopupInfo {
	public boolean blocking;
}
