/*
 * Walks main menu item 5 through its confirmation and the screen that follows it, checking that
 * the MIDlet ends only after RIGHT_SOFT on that second screen and not after the confirming
 * LEFT_SOFT.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitIsConfirmedThenShowsMoreGamesThenEnds() throws Exception {
		Device.toMainMenu();
		Device.select(5);
		Device.press(Device.SELECT);
		assertTrue(Device.text().contains("\u786e\u8ba4\u9000\u51fa\u6e38\u620f\u5417\uff1f"));
		Device.press(Device.LEFT_SOFT);
		assertTrue(Device.text().contains("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f"));
		assertFalse(Device.ended());
		Device.press(Device.RIGHT_SOFT);
		assertTrue(Device.ended());
	}
}
