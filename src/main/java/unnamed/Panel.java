package unnamed;

import java.util.Vector;

public class Panel extends Widget2 {
	public Vector children = new Vector();

	public Panel() {
		super(0, 0, 0, 0);
	}

	public Widget2 getChild(int index) {
		return (Widget2) children.elementAt(index);
	}
}
