/*
 * An Item holding a fixed int, given once and returned by getValue.
 */
package unnamed;

public class NumberItem extends Item {
	private int value;

	public NumberItem(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
