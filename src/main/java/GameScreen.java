/*
 * Full-screen MIDP canvas that forwards lifecycle, key, paint, command and size events to Game.
 * Key codes become bit masks before Game receives them. run executes Game.mainLoop on the thread
 * that launch starts.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class GameScreen extends Canvas implements Runnable, CommandListener
{
	protected static boolean active;
		
	public GameScreen()
	{
		setFullScreenMode(true);
	}
	
	public final void hideNotify()
	{
		// Unless auto-pause is off, hiding the canvas stops all sound and pauses. Showing it again
		// resumes.
		if(!Game.noAutoPause) {Sound.stopAll();Game.pause();}
	}
	
	public final void showNotify()
	{
		if(!Game.noAutoPause) Game.resume();
	}

	public final void keyPressed(int keyCode)
	{ 
		// Game can claim a key first, and then no mask is sent.
		if(Game.consumeKey(keyCode)) return;
		int mask = keyToMask(keyCode);
		Game.pressKeys(mask);
		Game.keyEvent(mask);
	}
	
	public final void keyReleased(int keyCode)
	{
		keyToMask(keyCode);
		Game.releaseKeys();
	}
	
	// translates a key code into the game's key bit mask
	private int keyToMask(int keyCode)
	{
		if(keyCode==Game.specialKeyCode)
		{
			// Digit masks carry a digit bit plus, for 2, 4, 5, 6 and 8, a direction or fire bit.
			// For example, 262400 = 262144 + 256, which is the UP bit.
			return 35651584;
		}
		else
		{
			switch(keyCode)
			{
				case '#': return 1024;
				case '*': return 512;
				case '0': return 1048576;
				case '1': return 524288;
				case '2': return 262400;
				case '3': return 131072;
				case '4': return 65600;
				case '5': return 32784;
				case '6': return 16416;
				case '7': return 8192;
				case '8': return 4224;
				case '9': return 2048;
			}
		}
		try
		{
			// getGameAction may throw for a code that has no game action, and such keys map to 0.
			switch(getGameAction(keyCode))
			{
				case UP: return 256;
				case LEFT: return 64;
				case RIGHT: return 32;
				case DOWN: return 128;
				case FIRE: return 16;
				case GAME_A: return 8;
				case GAME_B: return 4;
				case GAME_C: return 2;
				case GAME_D: return 1;
			}
		}
		catch(Exception e)
		{
		}
		return 0;
	}
	

	protected static void setActive(boolean a)
	{
		active=a;
	}
	
	protected static void checkTimeout(long currentTime) 
	{
		// Pauses once the current time passes Game.pauseDeadline.
		if(currentTime>Game.pauseDeadline) Game.pause();
	}

	public static void launch(MIDlet midlet,String platformName)
	{
		// The launch runs on a new thread, and any failure to start it is ignored.
		try{new Thread(new LaunchTask(midlet,platformName)).start();}
		catch(Exception e){}

	}

	public final void run()
	{
		Game.mainLoop();
	}

	public final void paint(Graphics g)
	{
		try{Game.paint(g);}catch(Exception e){ e.printStackTrace(); }
	}

	public final void commandAction(Command c, Displayable s)
	{
		Game.commandAction(c);
	}

	public final void sizeChanged(int w,int h)
	{
		// Heights below Game.minHeight reapply full-screen mode instead of notifying Game.
		if(h<Game.minHeight) setFullScreenMode(true);
		else Game.sizeChanged(w,h);
	}
}
