/*
 * Draws the status bar and, if draw_logo is set, the logo centred horizontally at logo_y. init()
 * puts the logo just above the screen, fadeIn() slides it down to 10 px and fadeOut() slides it
 * back up, each returning true once clamped at its end.
 */
package teltaBex.menu;

import AppKit.AEMenuBackground;

import teltaBex.grh;

public class MainBackground extends AEMenuBackground
{
	private static final int LOGO_TOP_DIST = 10;
	
	private int logo_y;
	
	private boolean draw_logo;
	
	public MainBackground(boolean draw_logo)
	{
		this.draw_logo = draw_logo;
	}
	
	public void draw()
	{
		StaticImages.drawStatusBar();
		// == Logo
		if (draw_logo)
		{
			grh.r_g.drawImage(
				StaticImages.logo,
				(grh.r_w>>1) - (StaticImages.logo.getWidth() >> 1),
				logo_y,
				0
			);
		}
	}
	
	public void init()
	{
		logo_y = -StaticImages.logo.getHeight();
	}
	
	public boolean fadeIn()
	{
		// Moves elapsed_time/8 px per call, e.g. 40 ms gives 5 px.
		logo_y += StaticImages.elapsed_time>>3;
		
		if (logo_y >= LOGO_TOP_DIST)
		{
			logo_y = LOGO_TOP_DIST;
			return true;
		}
		else
			return false;
	}
	
	public boolean fadeOut()
	{
		logo_y -= StaticImages.elapsed_time>>3;
		
		if (logo_y <= -StaticImages.logo.getHeight())
		{
			logo_y = -StaticImages.logo.getHeight();
			return true;
		}
		else
			return false;
	}
}
