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

	/** Starts the program as LaunchTask does, without its thread: the language list is queued. */
	static void start() throws Exception
	{
		if(midlet == null)
		{
			org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "breakout.jad", "Phone"});
			for(int i = 0; i < 100 && midlet == null; i++) Thread.sleep(50);
			g = Image.createImage(240, 320).getGraphics();
		}
		MainCanvas.midlet = midlet;
		GameScreen screen = new GameScreen();
		MainCanvas.canvas = screen;
		Display.getDisplay(midlet).setCurrent(screen);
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

	/** Presses and releases a key, then runs two frames. */
	static void press(int keyCode)
	{
		MainCanvas.canvas.KEYPRESSED(keyCode);
		MainCanvas.canvas.KEYRELEASED(keyCode);
		frames(2);
	}
}
