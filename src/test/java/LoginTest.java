import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class LoginTest {

	@Test
	public void loginShowsTheOnlineAndTheLocalChips() throws Exception {
		Device.startCasino();
		Device.toMainMenu();
		// The form then asks only for the password, since the kept name appears as its first item.
		Device.keepAccount("player2", "222222");
		Device.store(5, "\u6240\u5269\u8d4c\u6ce8", 300);
		Device.toLoginForm();
		assertEquals("\u5e10\u53f7: player2", ((StringItem) Device.form().get(0)).getText());

		Device.send("login", "111111");
		assertEquals(3, Device.get("gameLoop.resultCode"));
		assertTrue(Device.text().contains("\u65e0\u6548\u7684\u5e10\u6237\uff01"));

		Device.press('5');
		Device.send("login", "222222");
		assertEquals(0, Device.get("gameLoop.resultCode"));
		List<String> result = Device.text();
		assertTrue(result.contains("\u5728\u7ebf\u5e10\u6237\uff1a2000"));
		assertTrue(result.contains("\u672c\u673a\u4f59\u989d\uff1a300"));
	}
}
