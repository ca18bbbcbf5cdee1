import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

/*
 * Sound settings and the sound playing now. musicOn and vibrationOn are the saved settings;
 * enabled is the answer to the sound question at the start.
 */
public final class Sound
{
	public static boolean musicOn = true;
	public static boolean vibrationOn = true;
	public static boolean enabled = true;
	public static Player current;

	public static void setEnabled(boolean on)
	{
		enabled = on;
	}

	public static void stop()
	{
		try
		{
			if(current != null) current.stop();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void stopAll()
	{
		stop();
		vibrate(0);
	}

	public static void vibrate(int ms)
	{
		if(vibrationOn && enabled || ms == 0) Display.getDisplay(MainCanvas.midlet).vibrate(ms);
	}
}
