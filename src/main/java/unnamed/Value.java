package unnamed;

/**
 * A typed value of a message or a record; getType tells the wire type (1 byte, 3 int, 4 long).
 */
public abstract class Value {
	public abstract int intValue();

	public abstract void setValue(int newValue);

	public abstract String toString();

	public abstract int getType();
}
