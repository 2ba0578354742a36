/*
 * A Value kept in one byte, type 1.
 */
package unnamed;

public class ByteValue extends Value {
	public byte value;

	public ByteValue(byte value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public void setValue(int newValue) {
		// Keeps only the low 8 bits: 300 becomes 44.
		value = (byte) newValue;
	}

	public String toString() {
		return String.valueOf(value);
	}

	public int getType() {
		return 1;
	}
}
