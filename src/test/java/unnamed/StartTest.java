package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsAndShowsTheCanvas() throws Exception {
		MainCanvas canvas = Host.start();
		assertSame(canvas, Host.display().getCurrent());
	}
}
