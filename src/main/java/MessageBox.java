import javax.microedition.lcdui.Graphics;

/*
 * The dialog over the menu: a title, a text wrapped to the screen that scrolls with up and down,
 * and none, one (OK) or two (yes, no) buttons chosen with left and right.
 */
public final class MessageBox
{
	public static boolean visible;
	/**
	 * A locked box takes no keys.
	 */
	public static boolean locked;
	public static int buttons;
	public static int selectedButton;
	private static char[] title;
	private static char[] text;
	private static int[] lineStart = new int[200];
	private static int[] lineEnd = new int[200];
	private static int lineCount;
	private static int scroll;

	public static void show(char[] newTitle, char[] newText, int newButtons)
	{
		title = newTitle;
		buttons = newButtons;
		selectedButton = 0;
		scroll = 0;
		lineCount = 0;
		locked = false;
		visible = true;
		int length = newText == null ? 0 : TextBuffer.length(newText);
		text = new char[length];
		if(length > 0) System.arraycopy(newText, 0, text, 0, length);
		int maxWidth = MainCanvas.width - 32;
		int start = 0;
		// each line ends at a line break or at the last space that still fits
		while(start < length && lineCount < lineStart.length)
		{
			int end = start;
			int lastSpace = -1;
			while(end < length && text[end] != '\n')
			{
				if(text[end] == ' ') lastSpace = end;
				if(Res.font.charsWidth(text, start, end - start + 1) > maxWidth)
				{
					if(lastSpace > start) end = lastSpace;
					break;
				}
				end++;
			}
			if(end == start && text[end] != '\n') end++;
			lineStart[lineCount] = start;
			lineEnd[lineCount++] = end;
			start = end < length && (text[end] == ' ' || text[end] == '\n') ? end + 1 : end;
		}
	}

	// lines that fit on the screen beside the title and the buttons
	private static int rows()
	{
		int lh = TextDraw.lineHeight();
		return Math.max(1, (MainCanvas.height - 40 - (title != null ? lh + 4 : 0) - (buttons > 0 ? lh + 12 : 0)) / lh);
	}

	public static void update(int ms)
	{
		if(locked) return;
		int keys = MainCanvas.keys;
		if(buttons == 2 && (keys & 0x40) != 0) selectedButton = 0;
		if(buttons == 2 && (keys & 0x20) != 0) selectedButton = 1;
		if((keys & 0x100) != 0 && scroll > 0) scroll--;
		if((keys & 0x80) != 0 && scroll + rows() < lineCount) scroll++;
	}

	public static void paint(Graphics g)
	{
		int lh = TextDraw.lineHeight();
		int shown = Math.min(lineCount, rows());
		int h = (title != null ? lh + 4 : 0) + shown * lh + (buttons > 0 ? lh + 12 : 0) + 12;
		int y = (MainCanvas.height - h) / 2;
		int w = MainCanvas.width - 16;
		Res.drawButton(g, 8, y, w, h, true, 0, 0x203060);
		y += 6;
		if(title != null)
		{
			TextDraw.draw(g, Res.font, title, MainCanvas.width / 2, y, Graphics.HCENTER | Graphics.TOP);
			y += lh + 4;
		}
		if(scroll > 0) Res.scrollUp.draw(g, MainCanvas.width / 2, y, Graphics.HCENTER | Graphics.BOTTOM);
		g.setFont(Res.font);
		g.setColor(0xffffff);
		for(int i = scroll; i < scroll + shown; i++)
		{
			g.drawChars(text, lineStart[i], lineEnd[i] - lineStart[i], 16, y, Graphics.LEFT | Graphics.TOP);
			y += lh;
		}
		if(scroll + shown < lineCount) Res.scrollDown.draw(g, MainCanvas.width / 2, y, Graphics.HCENTER | Graphics.TOP);
		for(int i = 0; i < buttons; i++)
		{
			int bw = w / 2 - 16;
			int bx = buttons == 1 ? (MainCanvas.width - bw) / 2 : 16 + i * (w / 2);
			Res.drawButton(g, bx, y + 6, bw, lh + 2, i == selectedButton, MainCanvas.frameCount / 5, 4475588);
			TextDraw.draw(g, Res.font, TextRes.get(buttons == 1 ? 1644101944 : 1644101942 + i), bx + bw / 2, y + 7, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
