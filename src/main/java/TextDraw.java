/*
 * Drawing sets the given font and white, then draws only the chars before the terminator. Widths
 * and heights always come from Res.font, so they match drawing only when that font is passed.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Draws and measures zero-terminated text in Res.font.
 */
public final class TextDraw
{
	public static void draw(Graphics g, Font font, char[] text, int x, int y, int anchor)
	{
		if(text == null) return;
		g.setFont(font);
		g.setColor(0xffffff);
		// A char buffer larger than its text draws nothing past the first '\0'.
		g.drawChars(text, 0, TextBuffer.length(text), x, y, anchor);
	}

	public static void draw(Graphics g, Font font, String text, int x, int y, int anchor)
	{
		draw(g, font, text.toCharArray(), x, y, anchor);
	}

	public static int width(char[] text)
	{
		return Res.font.charsWidth(text, 0, TextBuffer.length(text));
	}

	public static int height()
	{
		return Res.font.getHeight();
	}

	public static int lineHeight()
	{
		return Res.font.getHeight() + 2;
	}
}
