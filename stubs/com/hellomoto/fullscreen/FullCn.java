/*
 * Stand-in for the handset maker's full-screen Canvas, which no registry serves. It is a plain
 * MIDP Canvas that hands its key callbacks on to KEYPRESSED and KEYRELEASED.
 */
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas
{
	public abstract void KEYPRESSED(int keyCode);

	public abstract void KEYRELEASED(int keyCode);

	protected void keyPressed(int keyCode)
	{
		KEYPRESSED(keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		KEYRELEASED(keyCode);
	}
}
