/*
 * Fills the whole screen with one colour, covering whatever an earlier frame drew.
 */
import javax.microedition.lcdui.Graphics;

public final class Draw
{
	public static void clear(Graphics g, int colour)
	{
		// Clip is widened first so a smaller clip left by earlier drawing cannot limit the fill.
		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		g.setColor(colour);
		g.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
	}
}
