import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * A picture: an image, or one cell of a sheet.
 */
public final class Picture
{
	public Image image;
	public int x, y, width, height;
	/**
	 * Drawn instead of this one while Game.altView is on, when set.
	 */
	public Picture details;

	public Picture(Image image, int x, int y, int width, int height)
	{
		this.image = image;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void draw(Graphics g, int px, int py)
	{
		draw(g, px, py, Graphics.TOP | Graphics.LEFT);
	}

	public void draw(Graphics g, int px, int py, int anchor)
	{
		if(Game.altView && details != null) details.draw(g, px, py, anchor);
		else
			g.drawRegion(image, x, y, width, height, 0, px, py, anchor);
	}
}
