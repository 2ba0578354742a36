package unnamed;

public class Bindings {
	public static void bind(int key, boolean enable, Entity target) {
		// TODO
	}
}
