import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/*
 * Resources: pictures, the font, sounds and the menu's drawing helpers. Every image is a plain
 * placeholder.
 */
public final class Res
{
	public static Font font;
	public static boolean fontLoaded, textLoaded;
	public static Picture border, splash, logo, scrollUp, scrollDown, lockIcon, largeLockIcon, clearedIcon;
	public static Picture[] worldIcons = new Picture[5];
	private static final int[] soundIds = {721814010, 721814014, 721814016, 721814017};
	private static Player[] players = new Player[soundIds.length];

	public static Image image(String name)
	{
		try
		{
			return Image.createImage(name);
		}
		catch(Exception e)
		{
			throw new RuntimeException(name);
		}
	}

	public static Picture picture(String name)
	{
		Image img = image(name);
		return new Picture(img, 0, 0, img.getWidth(), img.getHeight());
	}

	/**
	 * Reads a stream as UTF-8 text, closes it and returns its lines.
	 */
	public static Vector readLines(InputStream in) throws Exception
	{
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int n;
		while((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		in.close();
		String text = new String(out.toByteArray(), "UTF-8");
		Vector lines = new Vector();
		int start = 0;
		while(start < text.length())
		{
			int end = text.indexOf('\n', start);
			if(end < 0) end = text.length();
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		return lines;
	}

	/**
	 * Reads "name=value" lines into a table of strings.
	 */
	public static Hashtable readPairs(InputStream in) throws Exception
	{
		Vector lines = readLines(in);
		Hashtable pairs = new Hashtable();
		for(int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			int eq = line.indexOf('=');
			if(eq > 0) pairs.put(line.substring(0, eq), line.substring(eq + 1));
		}
		return pairs;
	}

	public static void loadImages()
	{
		if(border != null) return;
		border = picture("/border.png");
		splash = picture("/splash.png");
		logo = picture("/logo.png");
		scrollUp = picture("/up.png");
		scrollDown = picture("/down.png");
		lockIcon = picture("/lock.png");
		largeLockIcon = picture("/biglock.png");
		clearedIcon = picture("/cleared.png");
		Image worlds = image("/worlds.png");
		int w = worlds.getWidth() / 5;
		int h = worlds.getHeight() / 2;
		for(int i = 0; i < 5; i++)
		{
			worldIcons[i] = new Picture(worlds, i * w, 0, w, h);
			worldIcons[i].details = new Picture(worlds, i * w, h, w, h);
		}
	}

	public static void loadSprites()
	{
		Sprites.load();
	}

	public static void loadIntro()
	{
		Image strip = image("/intro.png");
		int h = strip.getHeight();
		Intro.frames = new Picture[strip.getWidth() / h];
		for(int i = 0; i < Intro.frames.length; i++)
			Intro.frames[i] = new Picture(strip, i * h, 0, h, h);
	}

	/**
	 * Loads the text of MainCanvas.language and the font, each only when marked as not loaded.
	 */
	public static void reloadText()
	{
		TextRes.load();
		TextRes.prepare();
		if(!fontLoaded)
		{
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			fontLoaded = true;
		}
	}

	public static void loadSounds()
	{
		for(int i = 0; i < soundIds.length; i++) player(i);
	}

	private static Player player(int i)
	{
		try
		{
			if(players[i] == null)
			{
				players[i] = Manager.createPlayer(Res.class.getResourceAsStream("/" + soundIds[i] + ".wav"), "audio/x-wav");
				players[i].realize();
			}
		}
		catch(Exception e)
		{
			// a phone or machine with no sound line plays nothing
			System.out.println("sound " + soundIds[i] + ": " + e.getMessage());
		}
		return players[i];
	}

	/**
	 * Plays a sound once when sound is on; a sound that is not loaded yet is loaded first.
	 */
	public static void playSound(int id)
	{
		if(!Sound.musicOn || !Sound.enabled) return;
		for(int i = 0; i < soundIds.length; i++)
			if(soundIds[i] == id && player(i) != null)
			{
				Sound.stop();
				Sound.current = players[i];
				try
				{
					players[i].start();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
	}

	public static void stopSound()
	{
		Sound.stop();
	}

	/**
	 * Back to the menu after a game: the menu's own music plays again.
	 */
	public static void restoreMenu()
	{
		playSound(721814017);
	}

	public static void drawBackground(Graphics g)
	{
		Draw.clear(g, 0x102040);
	}

	public static void drawTitleScreen(Graphics g)
	{
		drawBackground(g);
		logo.draw(g, MainCanvas.width / 2, MainCanvas.height / 8, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Fills a button in colour unless it is -1; a selected one gets a frame that pulses with
	 * frame, a -1 frame never.
	 */
	public static void drawButton(Graphics g, int x, int y, int w, int h, boolean selected, int frame, int colour)
	{
		if(colour != -1)
		{
			g.setColor(colour);
			g.fillRoundRect(x, y, w, h, 8, 8);
		}
		if(selected)
		{
			g.setColor(frame % 2 == 0 ? 0xffffff : 0xffd000);
			g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
		}
	}
}
