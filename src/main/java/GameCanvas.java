import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * The full-screen canvas that runs one ProgressScene on its own thread. Until the scene's load
 * returns true it shows the scene's progress; then it calls onLoaded once and tick every 50 ms,
 * and paints with paintContent. Hiding the canvas calls onHide and showing it calls onShow.
 */
public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Makes the one canvas for a screen of w by h. The soft key codes are the ones the game's
	 * canvases test themselves; this canvas answers every key alike.
	 */
	public static GameCanvas initialize(MIDlet midlet, int w, int h,
			int leftSoftKey, int rightSoftKey) {
		instance = new GameCanvas(midlet, w, h);
		return instance;
	}

	public static GameCanvas current() {
		return instance;
	}

	private GameCanvas(MIDlet owner, int w, int h) {
		setFullScreenMode(true);
		midlet = owner;
		width = w;
		height = h;
		centerX = w >> 1;
		centerY = h >> 1;
	}

	public final void setScene(ProgressScene progressScene) {
		scene = progressScene;
	}

	/**
	 * Shows the canvas and starts the ticks.
	 */
	public final void start() {
		Display.getDisplay(midlet).setCurrent(this);
		new Thread(this).start();
	}

	public final void suspend() {
		suspended = true;
	}

	public final void resume() {
		suspended = false;
	}

	public final void run() {
		while (true) {
			if (!loaded) {
				if (scene.load()) {
					loaded = true;
					scene.onLoaded();
				}
				repaint();
			} else if (!suspended) {
				scene.tick();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException ignored) {
			}
		}
	}

	protected final void paint(Graphics g) {
		if (loaded)
			scene.paintContent(g);
		else
			scene.paintProgress(g, scene.getProgress(), 100);
	}

	/**
	 * Any key on the loaded splash moves it on.
	 */
	protected final void keyPressed(int keyCode) {
		if (loaded && scene instanceof MainScreen)
			((MainScreen) scene).openMenu();
	}

	protected final void hideNotify() {
		if (scene != null)
			scene.onHide();
	}

	protected final void showNotify() {
		if (scene != null)
			scene.onShow();
	}

	/**
	 * Draws a region of image with one of SpriteFrame's transform codes: 1 mirrors, 2 flips
	 * vertically, 3 and 8 turn by 180 degrees, 4 by 90 and 16 by 270 (both swap width and height),
	 * and the sums 5, 6, 9, 10, 17 and 18 combine them.
	 */
	public static void drawTransformed(Graphics g, Image image, int srcX,
			int srcY, int w, int h, int trans, int x, int y, int anchor) {
		int transform;
		switch (trans) {
		case 1:
		case 10:
			transform = Sprite.TRANS_MIRROR;
			break;
		case 2:
		case 9:
			transform = Sprite.TRANS_MIRROR_ROT180;
			break;
		case 3:
		case 8:
			transform = Sprite.TRANS_ROT180;
			break;
		case 4:
			transform = Sprite.TRANS_ROT90;
			break;
		case 16:
			transform = Sprite.TRANS_ROT270;
			break;
		case 6:
		case 17:
			transform = Sprite.TRANS_MIRROR_ROT90;
			break;
		case 5:
		case 18:
			transform = Sprite.TRANS_MIRROR_ROT270;
			break;
		default:
			transform = Sprite.TRANS_NONE;
			break;
		}
		g.drawRegion(image, srcX, srcY, w, h, transform, x, y, anchor);
	}

	private static GameCanvas instance;
	public final int width;
	public final int height;
	public final int centerX;
	public final int centerY;
	private final MIDlet midlet;
	private ProgressScene scene;
	private volatile boolean loaded;
	private volatile boolean suspended;
}
