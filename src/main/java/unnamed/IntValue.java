/*
 * An int Value whose type code 3 makes Network.send write it as a four-byte int.
 */
package unnamed;

public class IntValue extends Value {
	public int offset;

	public IntValue(int value) {
		offset = value;
	}

	public int intValue() {
		return offset;
	}

	public void setValue(int newValue) {
		offset = newValue;
	}

	public String toString() {
		return String.valueOf(offset);
	}

	public int getType() {
		return 3;
	}
}
