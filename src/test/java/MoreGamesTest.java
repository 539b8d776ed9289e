/*
 * Checks that activating main-menu entry 4 ends the app and reports a message whose text contains
 * spchannel.do.
 */
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MoreGamesTest {

	@Test
	public void moreGamesAsksThePhoneToOpenThePortalThenEnds() throws Exception {
		final List<String> messages = new ArrayList<String>();
		// The listener keeps the text of every message reported through Message, so the last
		// assertion can search them and print the full list when the address is missing.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.add(text);
			}
		});
		Device.toMainMenu();
		Device.select(4);
		Device.press(Device.SELECT);
		assertTrue(Device.ended());
		assertTrue(messages.toString(), messages.toString().contains("spchannel.do"));
	}
}
