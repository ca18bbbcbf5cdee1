import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The game's sprites by id: 0 the backdrop, 1 the ball, 2 the paddle, 3 the wide paddle, 136 plus
 * a tile value the brick of that value, 306 a covered brick.
 */
public final class Sprites
{
	private static Picture[] sprites = new Picture[307];

	public static void load()
	{
		sprites[0] = Res.picture("/back.png");
		Image sheet = Res.image("/sprites.png");
		for(int i = 0; i < 25; i++) sprites[136 + i] = new Picture(sheet, i * 16, 0, 16, 8);
		sprites[306] = new Picture(sheet, 25 * 16, 0, 16, 8);
		sprites[1] = new Picture(sheet, 0, 8, 4, 4);
		sprites[2] = new Picture(sheet, 8, 8, 32, 6);
		sprites[3] = new Picture(sheet, 48, 8, 48, 6);
	}

	public static void draw(Graphics g, int id, int x, int y, int anchor)
	{
		sprites[id].draw(g, x, y, anchor);
	}
}
