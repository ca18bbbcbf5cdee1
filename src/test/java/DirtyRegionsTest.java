/*
 * Paints the dirty regions over a white screen and checks which pixels turn black, the colour of
 * the buffer with no backdrop, to tell merged regions from separate ones.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DirtyRegionsTest
{
	private static final int BLACK = 0xff000000, WHITE = 0xffffffff;

	private static void draw()
	{
		Phone.g.setColor(0xffffff);
		Phone.g.fillRect(0, 0, 240, 320);
		DirtyRegions.drawRegions(Phone.g);
	}

	@Test
	public void regionsMergeWhenTheyOverlapEnough() throws Exception
	{
		Phone.start();
		Stage.background = 0;
		DirtyRegions.createBuffer(208, 208);
		DirtyRegions.drawRegions(Phone.g);
		DirtyRegions.addRegion(10, 10, 20, 20);
		DirtyRegions.addRegion(20, 20, 20, 20);
		DirtyRegions.addRegion(100, 100, 20, 20);
		DirtyRegions.addRegion(115, 115, 20, 20);
		draw();
		// (35,12) lies outside both of the first two rectangles but inside their joint bounds, so
		// they were merged. (130,102) is the same for the second pair, yet stays white.
		assertEquals(BLACK, Phone.pixel(35, 12));
		assertEquals(WHITE, Phone.pixel(130, 102));
		for(int i = 0; i < 31; i++) DirtyRegions.addRegion(i * 6, 0, 2, 2);
		draw();
		assertEquals(BLACK, Phone.pixel(150, 150));
	}
}
