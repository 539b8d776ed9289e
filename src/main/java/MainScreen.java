/*
 * A loading scene that plays two animations from resource files and then hands control to the game
 * loop canvas. load reads the animation data and decodes every image in the pack, and onLoaded
 * starts the first animation. Each tick advances and repaints the animation that matches state.
 * state starts at 0 and moves to 2 through openMenu or advanceState. Calling openMenu again in
 * state 2 switches the display to the game loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainScreen extends ProgressScene {

	public final int getProgress() {
		return 1;
	}

	public final boolean load() {
		// The pack is read once for its count, then each image entry is reopened and read
		// separately by index.
		try {
			AnimationData adata = AnimationData
					.load("/xjoy.ant");
			primaryAnimation = adata.findAnimation("\u661F\u7EA7");
			secondaryAnimation = adata.findAnimation("\u8001\u864E\u673A");
			primaryAnimation.scene = this;
			secondaryAnimation.scene = this;

			ResourcePack pack = new ResourcePack("/xjoy.bin");
			images = new Image[pack.getCount()];
			for (int j = 0; j < images.length; j++) {
				ResourceEntry entry = ResourcePack.loadEntry("/xjoy.bin", j);
				byte[] bytes = entry.data;
				images[j] = Image.createImage(bytes, 0, bytes.length);
			}
			return true;
		} catch (Throwable e) {
			System.gc();
			return false;
		}
	}

	public final void onLoaded() {
		primaryAnimation.start();
	}

	public final void paintContent(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, canvas.width, canvas.height);

		// States other than 0 and 2 leave only the black fill.
		switch (state) {
		case 0:
			primaryAnimation.draw(graphics, images, 0, 0, 0, 0, canvas.width,
					canvas.height, null);
			break;
		case 2:
			secondaryAnimation.draw(graphics, images, 0, 0, 0, 0, canvas.width,
					canvas.height, null);
			break;
		}
	}

	public final void paintProgress(Graphics graphics, int progress, int count) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, canvas.width, canvas.height);
	}

	public final void tick() {
		switch (state) {
		case 0:
			primaryAnimation.update();
			break;
		case 2:
			secondaryAnimation.update();
			break;
		}
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public final void onHide() {
		canvas.suspend();
	}

	public final void onShow() {
		canvas.resume();
	}

	public final void openMenu() {
		if (state == 2) {
			Display.getDisplay(BlackJackMidlet.instance).setCurrent(
					BlackJackMidlet.instance.gameLoop);
			return;
		}
		state = 2;
		secondaryAnimation.start();
	}

	public final void advanceState() {
		switch (state) {
		case 0:
			state = 2;
			break;
		}
	}

	private Animation primaryAnimation;
	private Animation secondaryAnimation;
	/**
	 * Taken when the scene is constructed, so GameCanvas.initialize must already have run.
	 */
	private GameCanvas canvas = GameCanvas.current();
	private int state = 0;
	/**
	 * Static, so the decoded images stay reachable beyond this scene.
	 */
	public static Image[] images;
}
