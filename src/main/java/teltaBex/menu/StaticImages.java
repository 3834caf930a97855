/*
 * Holds shared menu resources and frame state in static fields. load reads the interface images,
 * choosing a small logo below 157 pixels of screen width, then builds the translucent back image
 * and sizes the cursor from the font. release nulls the menu images and back but not the
 * touch-screen button images. elapsed_time is not assigned in this class; drawCursor and the menu
 * widgets read it to advance their animations. The cursor's pulse lives in static fields, so every
 * caller shares one phase. getFontAdjustY measures how far the font draws a glyph below its top.
 */
package teltaBex.menu;

import teltaBex.grh;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StaticImages
{
	// logo
	public static Image logo;

	// arrow for menu item
	public static Image arrow_y;
	public static Image arrow_g;
	
	public static Image circle_y;
	public static Image circle_g;	
	
	public static Image double_arrow_y;
	public static Image double_arrow_g;
	
	public static Image arrow_up_y;
	public static Image arrow_up_g;
	
	// toggle button
	public static Image toggle_y_y;
	public static Image toggle_y_g;
	public static Image toggle_n_y;
	public static Image toggle_n_g;

	// scroll arrows
	public static Image scroll_arrows;
	
	// background
	public static Image back;
	/**
	 * Read by drawCursor and the widgets as the time step of each frame.
	 */
	public static int elapsed_time;
	public static final int CONSOLE_LINE_COLOR = 0xff252525;

	// cursor
	private static int cursorR;
	/**
	 * Rises toward 189 while cursorR rises toward 255, in proportion, so the two reach their peak
	 * together.
	 */
	private static int cursorG;
	/**
	 * true while the cursor brightens and is drawn, false while it dims and is hidden.
	 */
	private static boolean cursor_blink;
	private static int cursorW;
	private static int cursorH;
    // touch screen buttons
    public static Image buttonSkip;
    public static Image buttonSelect;
    public static Image buttonBack;
    public static Image buttonLocked;
    public static Image buttonPause;
    public static Image buttonUp;
    public static Image buttonDown;
    public static Image buttonLeft;
    public static Image buttonRight;
    public static Image buttonFire;
    public static Image buttonFlatDown;
    public static Image buttonUpTrans;
    public static Image buttonLeftTrans;
    public static Image buttonRightTrans;
    public static Image buttonFireTrans;
    public static Image buttonFlatDownTrans;

    

    
	/**
	 * All loads share one try block, so an exception from any createImage leaves every field
	 * assigned after it unset, including back and the cursor size.
	 */
	public static void load()
	{
		try
		{
            
            // load touch screen buttons
            buttonSkip = Image.createImage("/teltaBex/interface/soft_continue.png");
            buttonSelect = Image.createImage("/teltaBex/interface/soft_select.png");
            buttonBack = Image.createImage("/teltaBex/interface/soft_back.png");
            buttonLocked = Image.createImage("/teltaBex/interface/lock.png");
            buttonPause = Image.createImage("/teltaBex/interface/soft_pause.png");
            buttonUp = Image.createImage("/teltaBex/interface/soft_up.png");
            buttonDown = Image.createImage("/teltaBex/interface/soft_down.png");
            buttonLeft = Image.createImage("/teltaBex/interface/soft_left.png");
            buttonRight = Image.createImage("/teltaBex/interface/soft_right.png");
            buttonFire = Image.createImage("/teltaBex/interface/soft_fire.png");
            buttonFlatDown = Image.createImage("/teltaBex/interface/soft_flatdown.png");
            buttonUpTrans = Image.createImage("/teltaBex/interface/soft_up_trans.png");
            buttonLeftTrans = Image.createImage("/teltaBex/interface/soft_left_trans.png");
            buttonRightTrans = Image.createImage("/teltaBex/interface/soft_right_trans.png");
            buttonFireTrans = Image.createImage("/teltaBex/interface/soft_fire_trans.png");
            buttonFlatDownTrans = Image.createImage("/teltaBex/interface/soft_flatdown_trans.png");
            
            
            
			// logo
			if( grh.r_w < 157 )
				logo = Image.createImage( "/teltaBex/interface/logo_small.png" );
			else
				logo = Image.createImage( "/teltaBex/interface/logo.png" );
			
			// arrows for menu item
			arrow_y = Image.createImage( "/teltaBex/interface/arrow_yellow.png" );
			arrow_g = Image.createImage( "/teltaBex/interface/arrow_grey.png" );
			arrow_up_y = Image.createImage( "/teltaBex/interface/arrow_up_yellow.png" );
			arrow_up_g = Image.createImage( "/teltaBex/interface/arrow_up_grey.png" );
			double_arrow_y = Image.createImage( "/teltaBex/interface/double_arrow_yellow.png" );
			double_arrow_g = Image.createImage( "/teltaBex/interface/double_arrow_grey.png" );	
			circle_y = Image.createImage( "/teltaBex/interface/circle_yellow.png" );
			circle_g = Image.createImage( "/teltaBex/interface/circle_grey.png" );	
			
			
			// toggle button
			toggle_y_y = Image.createImage( "/teltaBex/interface/toggle_yes_y.png" );
			toggle_y_g = Image.createImage( "/teltaBex/interface/toggle_yes_g.png" );
			toggle_n_y = Image.createImage( "/teltaBex/interface/toggle_no_y.png" );
			toggle_n_g = Image.createImage( "/teltaBex/interface/toggle_no_g.png" );
			
			// scroll arrows
			scroll_arrows = Image.createImage( "/teltaBex/interface/scroll_arrows.png" );
			
			// background
			createBackImage();

			// cursor characteristics
			cursorW = grh.r_font.stringWidth( "W" );
			cursorH = grh.r_font.getHeight();
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Brightening draws a box whose colour ramps from black toward red 255, green 189. With
	 * elapsed 51, R rises by 51 and G by 37 per frame. After 5 frames R is 255 and G is 185, so
	 * the 6th frame clamps G to 189 and starts the dimming phase. Dimming draws nothing until both
	 * channels are back at 0.
	 */
	public static void drawCursor( int x, int y )
	{
		if( cursor_blink )
		{
			cursorR += elapsed_time;
			cursorG += 189 * elapsed_time / 255;
			if( cursorR > 255 ) cursorR = 255;
			if( cursorG > 189 ) cursorG = 189;
			if( cursorR == 255 && cursorG == 189 ) cursor_blink = false;
			// Opaque alpha with the blue channel left at zero.
			grh.r_g.setColor( 0xff000000 | ( cursorR << 16 ) | ( cursorG << 8 ) );
			grh.r_g.fillRect( x, y, cursorW, cursorH );
		}
		else
		{
			cursorR -= elapsed_time;
			cursorG -= 189 * elapsed_time / 255;
			if( cursorR < 0 ) cursorR = 0;
			if( cursorG < 0 ) cursorG = 0;
			if( cursorR == 0 && cursorG == 0 ) cursor_blink = true;
		}
	}
	public static void drawCursorFull( int x, int y )
	{
	}
	/**
	 * Fills a screen-sized image with black at alpha 128, about half transparency; callers copy
	 * sub-regions of it as box backgrounds.
	 */
	private static void createBackImage()
	{
		if( StaticImages.back == null )
		{
			int[] color = new int[ grh.r_w * grh.r_h ];
			for( int i = grh.r_w * grh.r_h - 1; i >= 0; i-- )
				color[i] = ( 128 << 24 ) | ( 0 << 16 ) | ( 0 << 8 ) | 0;
			StaticImages.back = 
				Image.createRGBImage( color, grh.r_w, grh.r_h, true );
		}
	}

	/**
	 * Dropping back lets the next load rebuild it for the current screen size.
	 */
	public static void release()
	{
		logo = null;
		arrow_y = null;
		arrow_g = null;
		arrow_up_y = null;
		arrow_up_g = null;
		circle_y = null;
		circle_g = null;		
		
		double_arrow_y = null;
		double_arrow_g = null;
		
		toggle_y_y = null;
		toggle_y_g = null;
		toggle_n_y = null;
		toggle_n_g = null;
		back = null;
		scroll_arrows = null;
	}

	public static void drawStatusBar()
	{
	}
	
	public static int getStatusBarHeight()
	{
		return 88;
	}
	
	/**
	 * Renders "T" in white on black in an image one glyph in size. It finds the first and last
	 * rows with any lit pixel and returns half the glyph's span minus its top gap, clamped at 0.
	 * E.g. with top 2 and bottom 13, (11 >> 1) - 2 = 3. If no pixel is lit, it returns 0.
	 */
	public static int getFontAdjustY()
	{
		final int h = grh.r_font.getHeight();
		final int w = grh.r_font.stringWidth( "T" );

		final Image img = Image.createImage( w, h );
		final Graphics gImg = img.getGraphics();
		gImg.setColor( 0 );
		gImg.fillRect( 0, 0, w, h );
		gImg.setColor( -1 );
		gImg.drawString( "T", 0, 0, 0 );

		final int[] imgData = new int[ w * h ];
		img.getRGB( imgData, 0, w, 0, 0, w, h );
		int top = -1;
		for( int i = 0; i < h; ++i )
		{
			for( int k = 0; k < w; ++k )
			{
				// Only the blue byte is tested; the white glyph sets it and the black fill leaves
				// it at zero.
				if( ( imgData[ i * w + k ] & 0xff ) != 0 )
				{
					top = i;
					break;
				}
			}
			if( top != -1 )
				break;
		}

		int bottom = -1;
		for( int i = h - 1; i >= 0; --i )
		{
			for( int k = 0; k < w; ++k )
			{
				if( ( imgData[ i * w + k ] & 0xff ) != 0 )
				{
					bottom = i;
					break;
				}
			}
			if( bottom != -1 )
				break;
		}

		if( top == -1 || bottom == -1 )
			return 0;

		final int result = ( ( bottom - top ) >> 1 ) - top;
		return result < 0 ? 0 : result;
	}
}
