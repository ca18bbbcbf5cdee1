/*
 * The 26x26 tiles of the wall: -1 empty, a brick value on the left tile and -2 on the right one.
 * Value 24 is not solid and does not count as a brick.
 */
public final class TileMap
{
	public static byte[] tiles = new byte[26 * 26];
	/**
	 * First slot of Playfield that break animations use.
	 */
	public static int firstSlot;

	/**
	 * Fills the tiles from a layout of Levels, its first row on row 2, and counts the bricks.
	 */
	public static int load(String layout)
	{
		int bricks = 0;
		for(int i = 0; i < tiles.length; i++) tiles[i] = -1;
		int row = 2;
		int col = 0;
		for(int i = 0; i < layout.length(); i++)
		{
			char c = layout.charAt(i);
			if(c == '\n')
			{
				row++;
				col = 0;
				continue;
			}
			if(c >= 'a' && c <= 'y')
			{
				tiles[row * 26 + col] = (byte) (c - 'a');
				tiles[row * 26 + col + 1] = -2;
				if(c != 'y') bricks++;
			}
			col += 2;
		}
		return bricks;
	}
}
