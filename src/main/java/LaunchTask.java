import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*
 * Started by GameScreen.launch: keeps the MIDlet and platform for MainCanvas, shows the game
 * screen, loads what the start-up screens draw, queues the language list and starts the main loop.
 */
public final class LaunchTask implements Runnable
{
	private MIDlet midlet;
	private String platformName;

	public LaunchTask(MIDlet midlet, String platformName)
	{
		this.midlet = midlet;
		this.platformName = platformName;
	}

	public void run()
	{
		MainCanvas.midlet = midlet;
		MainCanvas.platform = platformName;
		GameScreen screen = new GameScreen();
		MainCanvas.canvas = screen;
		screen.setCommandListener(screen);
		Display.getDisplay(midlet).setCurrent(screen);
		MainCanvas.width = screen.getWidth();
		MainCanvas.height = screen.getHeight();
		MainCanvas.loadSettings();
		Res.reloadText();
		Res.loadImages();
		MenuScreen.switchState(110);
		new Thread(screen).start();
	}
}
