import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class RegisterTest {

	@Test
	public void registerOpensAnAccountWith2000ChipsOnceForEachName() throws Exception {
		Device.startCasino();
		Device.toMainMenu();
		Device.select(0);
		// 开始游戏 → 在线游戏 → 注册帐号
		Device.press(Device.SELECT, Device.LEFT_SOFT, Device.LEFT_SOFT);

		// a password of two digits is refused before any request is sent
		Device.send("register", "player1", "12");
		assertEquals(2, Device.get("gameLoop.resultCode"));
		assertTrue(Device.text().contains("\u975e\u6cd5\u7684\u7528\u6237\u540d\u6216\u5bc6\u7801\uff01"));

		Device.press('5');
		Device.send("register", "player1", "123456");
		assertEquals(0, Device.get("gameLoop.resultCode"));
		assertTrue(Device.text().contains("\u5728\u7ebf\u5e10\u6237\uff1a2000"));
		assertEquals("player1 0", Device.record(21));
		assertEquals("123456 0", Device.record(22));

		// the kept account is shown as a label, and the stand-in has the name already
		Device.press(Device.RIGHT_SOFT, Device.LEFT_SOFT, Device.LEFT_SOFT);
		assertEquals("\u5e10\u53f7: player1", ((StringItem) Device.form().get(0)).getText());
		Device.send("register", "654321");
		assertEquals(1, Device.get("gameLoop.resultCode"));
		assertTrue(Device.text().contains("\u7528\u6237\u540d\u5df2\u5b58\u5728\uff01"));
	}
}
