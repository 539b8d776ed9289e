/*
 * Builds the application in the MIDlet constructor: it publishes itself through instance, creates
 * two canvases, starts a thread running one of them, and brings up the shared GameCanvas with a
 * MainScreen scene. The lifecycle callbacks do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BlackJackMidlet extends MIDlet {

	public static BlackJackMidlet instance;

	public BlackJackMidlet() {
		// Set first so later code, such as MainScreen.openMenu, can reach this MIDlet.
		instance = this;
		display = Display.getDisplay(this);
		gameLoop = new BlackJackCanvas2(display, this);
		tableCanvas = new BlackJackCanvas(display, this);
		gameThread = new Thread(gameLoop);

		gameThread.start();

		GameCanvas canvas = GameCanvas.initialize(this, 240, 320, -6, -7);
		canvas.setScene(new MainScreen());
		canvas.start();
	}

	public Display display;
	public BlackJackCanvas2 gameLoop;
	public BlackJackCanvas tableCanvas;
	public Thread gameThread;

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
