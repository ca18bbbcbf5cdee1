import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/*
 * Test helper: a MIDlet that MicroEmulator's headless host starts, so the game's classes run on
 * a real MIDP runtime; the tests join them as LaunchTask does and step Game.frame themselves.
 */
public class Phone extends MIDlet
{
	static Phone midlet;
	static Image image;
	static Graphics g;
	static long now;

	public Phone()
	{
		midlet = this;
	}

	protected void startApp()
	{
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Starts the program as LaunchTask does, without its thread and with one game screen for all
	 * tests: the language list is queued.
	 */
	static void start() throws Exception
	{
		if(midlet == null)
		{
			org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "breakout.jad", "Phone"});
			for(int i = 0; i < 100 && midlet == null; i++) Thread.sleep(50);
			image = Image.createImage(240, 320);
			g = image.getGraphics();
			MainCanvas.canvas = new GameScreen();
			Display.getDisplay(midlet).setCurrent(MainCanvas.canvas);
			Thread.sleep(200);
		}
		for(int i = 0; i < 2; i++)
			try
			{
				javax.microedition.rms.RecordStore.deleteRecordStore(i == 0 ? "save" : "settings");
			}
			catch(Exception e)
			{
			}
		MainCanvas.state = 1;
		Game.state = 0;
		Game.cheatFlags = 0;
		MainCanvas.midlet = midlet;
		MainCanvas.width = 240;
		MainCanvas.height = 320;
		MainCanvas.loadSettings();
		Res.reloadText();
		Res.loadImages();
		MenuScreen.switchState(110);
		frames(1);
	}

	/** Starts the program and goes through the start-up chain, choosing a language row. */
	static void mainMenu(int languageRow) throws Exception
	{
		start();
		for(int i = 0; i < languageRow; i++) press(-2);
		press(-5);
		press(-5);
		for(int i = 0; i < 4; i++) press('1');
		frames(3);
		org.junit.Assert.assertEquals(1, MenuScreen.screen);
	}

	/** Runs n frames of 40 ms, each painted. */
	static void frames(int n)
	{
		for(int i = 0; i < n; i++)
		{
			now += 40;
			Game.frame(now, 40);
			Game.paint(g);
		}
	}

	/** Runs frames until the menu shows screen, at most n. */
	static void until(int screen, int n)
	{
		for(int i = 0; i < n && MenuScreen.screen != screen; i++) frames(1);
		org.junit.Assert.assertEquals(screen, MenuScreen.screen);
	}

	/** Presses the keys in turn. */
	static void keys(String keyCodes)
	{
		for(int i = 0; i < keyCodes.length(); i++) press(keyCodes.charAt(i) == 'v' ? -2 : keyCodes.charAt(i) == '^' ? -1 : keyCodes.charAt(i) == 'f' ? -5 : keyCodes.charAt(i));
	}

	/** The colour painted at x, y. */
	static int pixel(int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/** Presses and releases a key, then runs two frames. */
	static void press(int keyCode)
	{
		MainCanvas.canvas.keyPressed(keyCode);
		MainCanvas.canvas.keyReleased(keyCode);
		frames(2);
	}
}
