/*
 * Tracks which screen rectangles and map tiles must be redrawn each frame, then repaints them.
 * resetFrame starts a frame with the whole screen as one region and restores the tile flags.
 * addRegion clips each rectangle and merges it into the flat regions array. markTiles turns the
 * regions into flags in tileDirty. paintTiles and drawRegions then consume those flags and
 * regions, and both clear their state afterwards, so they run once per frame after the regions are
 * added.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DirtyRegions 
{
	private static int width, height;
	private static int regionCount;
	// x, y, w, h for each region
	private static int[] regions = new int[0x78];
	/**
	 * Holds one flag per tile, 26 per row. It is never written here and is copied over tileDirty
	 * to reset it.
	 */
	private static boolean[] tileDirtyBase = new boolean[0x2a4];
	private static boolean[] tileDirty = new boolean[0x2a4];
	private static Image buffer;
	public static Graphics bufferGraphics;
	
	public static void createBuffer(int w,int h)
	{
		// The buffer is always 208 pixels wide, and the clip width in addRegion uses that value.
		width = 208;
		height = h;
		buffer = Image.createImage(208,h);
		bufferGraphics = buffer.getGraphics();
	}
	
	public static void resetFrame() 
	{
		regionCount = 0;
		System.arraycopy(tileDirtyBase,0,tileDirty,0,tileDirty.length);
		addRegion(0,0,width,height);
	}

	public static void addRegion(int x, int y, int w, int h) 
	{
		// Before createBuffer runs, width and height are zero, so regions are ignored.
		if (width == 0 || height == 0) return;
		// if we've reached max capacity, mark the whole screen dirty
		if(regionCount == 30) {regionCount = 0;x = 0; y = 0; w = width;h = height;}
		int x2 = x + w;
		int y2 = y + h;
		x = Math.max(0, x);
		y = Math.max(0, y);
		x2 = Math.min(x2, width);
		y2 = Math.min(y2, height);
		w = x2 - x;
		h = y2 - y;
		if(x >= x2 || y >= y2) return;
		int insert_at = regionCount;
		int c = 0;
		// Sums width and height rather than multiplying them; the merge test below compares such
		// sums.
		int area = w + h;
		// merge with the first region that overlaps enough
		while(c < regionCount) 
		{
			int r_x = regions[(c << 2) + 0];
			int r_y = regions[(c << 2) + 1];
			int r_w = regions[(c << 2) + 2];
			int r_h = regions[(c << 2) + 3];
			int area2 = r_w + r_h;
			int r_x2 = r_x + r_w;
			int r_y2 = r_y + r_h;
			int i_x = Math.max(x, r_x);
			int i_x2 = Math.min(x2, r_x2);
			int i_y = Math.max(y, r_y);
			int i_y2 = Math.min(y2, r_y2);
			int intersect_w = i_x2 - i_x;
			int intersect_h = i_y2 - i_y;
			int intersect_area = intersect_w + intersect_h;
			// Merges when the overlap's width plus height is at least a quarter of both sums. For
			// example, stored (0,0,16,16) and new (8,8,16,16) give 16 >= 64>>2 = 16, so the slot
			// becomes (0,0,24,24).
			if(intersect_w > 0 && intersect_h > 0 && intersect_area >= (area + area2) >> 2) 
			{
				insert_at = c;
				x = Math.min(x, r_x);
				y = Math.min(y, r_y);
				x2 = Math.max(x2, r_x2);
				y2 = Math.max(y2, r_y2);
				w = x2 - x;
				h = y2 - y;
				break;
			}
			c = c + 1;
		}
		regions[(insert_at << 2) + 0] = x;
		regions[(insert_at << 2) + 1] = y;
		regions[(insert_at << 2) + 2] = w;
		regions[(insert_at << 2) + 3] = h;
		// A merge rewrites slot c in place, so the count grows only when the region was appended.
		if(insert_at == regionCount) regionCount = regionCount + 1;
	}
	
	public static void markTiles()
	{
		for(int i=0;i<regionCount;i++)
		{
			int x=regions[(i<<2)+0];
			int y=regions[(i<<2)+1];
			int w=regions[(i<<2)+2];
			int h=regions[(i<<2)+3];
			int x2=x+w;
			int y2=y+h;
			int start_x=x / 8;
			int start_y=y / 8;
			int end_x=(x2 - 1) / 8;
			// Tiles are 8 pixels square. For x=10, w=10, tile columns run from 1 to 19/8=1, and
			// rows stop at pixel 208.
			int end_y=(Math.min(y2,208) - 1) / 8;
			for(int j=start_y;j<=end_y;j++)
			{
				int start=26 * j+start_x;
				for(int k=start_x;k<=end_x;k++)
				{
					tileDirty[start++] = true;
				}
			}
		}
	}
	
	public static void drawRegions(Graphics g)
	{
		int c = 0;
		for(int i = 0; i < regionCount; i++) 
		{
			// With background 0 the region is filled black; otherwise the same rectangle is copied
			// from the buffer at its own position.
			if(Stage.background == 0) 
			{
				g.setColor(0);
				g.fillRect(regions[c + 0],regions[c + 1],regions[c + 2],regions[c + 3]);
			} 
			else g.drawRegion(buffer,regions[c + 0],regions[c + 1],regions[c + 2],regions[c + 3],0,regions[c + 0],regions[c + 1],0);
			c += 4;
		}
		// Regions are consumed here, so each frame must add them again.
		regionCount = 0;
	}
	
	private static boolean isBlocked(int c)
	{
		byte b=TileMap.tiles[c];
		// A -2 entry takes its value from the tile on its left. Values -1 and 24 count as open and
		// everything else blocks.
		if(b == -2) b=TileMap.tiles[c - 1]; 
		switch(b) 
		{
			case -1: 
			case 24: return false;
		}
		return true;
	}
	
	public static void paintTiles(Graphics g)
	{
		int minY=0;
		int maxY=26;
		switch (Playfield.revealMode)
		{
			case 1:
				// revealPosition divided by 40 gives a tile row: mode 1 hides rows above it, and
				// mode 2 hides rows from it downward.
				minY = Math.max(0, (Playfield.revealPosition / 40));
				break;
			case 2:
				maxY = Math.min(26, (Playfield.revealPosition / 40));
				break;
		}
		int n=-1;
		for(int i=TileMap.firstSlot;i<30;i++)
		{
			// Each slot at or below minY clears the flags of its tile and the tile to its right.
			if((n=Playfield.tileIndexOf(i))!=-1 && n>=(minY*26))
				{tileDirty[n] = false;tileDirty[n + 1] = false;}
		}
		
		for(int i=0;i<tileDirty.length;i++)
		{
			if(!tileDirty[i]) {continue;}
			int c=i;
			byte b=TileMap.tiles[c];
			int y=c / 26;
			// -2 marks the right half of a two-tile-wide entry
			if(b == -2) {b=TileMap.tiles[--c];}
			int x=c % 26;
			drawLoop: {
				g.setColor(0);
				if(y>=minY)
				{
					if(b!=-1)
					{
						if(Playfield.revealMode!=1 && y<maxY)
						{
							if(Playfield.shadows) {if(isBlocked(c))
							{
								// A blocked tile casts shadow strips to its right and below when
								// those tiles are empty (-1), or when it sits on the last visible
								// row.
								if(x<24 && TileMap.tiles[c+2]==-1) g.fillRect((((x+2)<<3)),(y<<3)+2,2,6);
								if(y<25 && (y == maxY - 1 || TileMap.tiles[c + 26] == -1)) g.fillRect((x << 3) + 2, (y + 1) << 3, 6, 2);
								if(x<25 && y<25 && (y==maxY-1 || TileMap.tiles[c+26+1]==-1)) g.fillRect((x<<3)+8,(y+1)<<3,8,2);
								if(x<24 && y<25 && (y==maxY-1 || TileMap.tiles[c+26+2]==-1)) g.fillRect(((x+2)<<3),(y+1)<<3,2,2);
							}}
							Sprites.draw(g,b+136,(x<<3),(y<<3),0);
						}
						else Sprites.draw(g,306,(x<<3),(y<<3),0);
						// After the loop increments, i becomes c+2, which skips the right half of
						// this entry.
						i=c+1;
						break drawLoop;
					}
					if(Playfield.shadows)
					{
						// An empty tile takes shadow from blocked neighbours to its left,
						// upper-left and above.
						if(x>0 && isBlocked(c-1)) g.fillRect(x<<3,(y<<3)+2,2,6);
						if(x>0 && y>0 && isBlocked(c-26-1)) g.fillRect(x<<3,y<<3,2,2);
						if(y>0 && isBlocked(c-26)) {g.fillRect((x<<3)+2,y<<3,6,2);}
						break drawLoop;
					}
				}
			}
		}
		System.arraycopy(tileDirtyBase,0,tileDirty,0,tileDirty.length);
	}
	
	public static void drawOverlay()
	{
		if(Stage.background>0)
			Sprites.draw(bufferGraphics,0,-Playfield.scrollX,-41+8,0);
	}
}
