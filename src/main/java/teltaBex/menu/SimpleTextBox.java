/*
 * Draws framed boxes over a translucent backdrop. draw sizes the box from a caption's width plus
 * padding and the font height, while drawBox takes an explicit size and draws no text. Both place
 * the box from alignment flags relative to the screen edges or centre, copy part of
 * StaticImages.back as the background, and then draw a frame with clipped top-left and
 * bottom-right corners plus short outer accent strokes. The frame is in a highlight colour when
 * active and grey otherwise. StaticImages.back must exist before either is called, and both draw
 * into grh.r_g.
 */
package teltaBex.menu;

import teltaBex.grh;

public final class SimpleTextBox
{
	/**
	 * Flags combine by OR, one per axis; on each axis the first flag tested wins (LEFT, then
	 * RIGHT, then HCENTER; TOP, then BOTTOM, then VCENTER), and an axis with no flag keeps the
	 * coordinates at 0.
	 */
	public static final byte LEFT    = 1; // 1<<0;
	public static final byte TOP     = 2; // 1<<1;
	public static final byte BOTTOM  = 4; // 1<<2;
	public static final byte RIGHT   = 8; // 1<<3;
	public static final byte HCENTER = 16; // 1<<4;
	public static final byte VCENTER = 32; // 1<<5;

	// horizontal padding around the text
	private static final int W_BORDER = 6;
	
	// size of edge
	private static final int EDGE = 4;

	
	/**
	 * The box height is the font height with no vertical padding; the text sits W_BORDER + 1
	 * pixels inside the left edge.
	 */
	public static void draw( String caption, boolean active, int x, int y, byte alignment )
	{
		// text-box border
		int x1, y1, x2, y2;
		x1 = y1 = x2 = y2 = 0;

		// E.g. a caption 40 pixels wide gives a box 52 wide.
		int w_text = grh.r_font.stringWidth( caption ) + W_BORDER * 2;
		int h_text = grh.r_font.getHeight();

		// determine borders of text-box
		if( ( alignment & LEFT ) != 0 )
		{ // left
			x1 = x;
			x2 = x + w_text;
		}
		else if( ( alignment & RIGHT ) != 0 )
		{ // right
			// x is an inset from the right edge: with a 240-wide screen, x = 10 and width 52, the
			// box spans 178..230.
			x1 = grh.r_w - x - w_text;
			x2 = grh.r_w - x;
		}
		else if( ( alignment & HCENTER ) != 0 )
		{ // center
			// x offsets from the screen centre; halving by shift drops a pixel on odd widths, so
			// 53 spans 52.
			x1 = (grh.r_w >> 1) + x - ( w_text >> 1 );
			x2 = (grh.r_w >> 1) + x + ( w_text >> 1 );
		}
		
		if( ( alignment & TOP ) != 0 )
		{ // top
			y1 = y;
			y2 = y + h_text;
		}
		else if( ( alignment & BOTTOM ) != 0 )
		{ // bottom
			// y is an inset from the bottom edge, mirroring the RIGHT case.
			y1 = grh.r_h - y - h_text;
			y2 = grh.r_h - y;
		}
		else if( ( alignment & VCENTER ) != 0 )
		{ // center
			y1 = (grh.r_h >> 1) + y - ( h_text >> 1 );
			y2 = (grh.r_h >> 1) + y + ( h_text >> 1 );
		}

		// background
		grh.r_g.drawRegion( 
			StaticImages.back, 
			0, 0, x2 - x1 - 2, y2 - y1, 0, 
			x1 + 1, y1 + 1, 0 );

		// text-box border
		if( active )
			grh.r_g.setColor( 0xffd001 );
		else
			grh.r_g.setColor( 0x8b8b8b );

		// The top edge starts EDGE in from the left and the bottom edge stops EDGE short of the
		// right; the two diagonals below close those gaps, which forms the clipped corners.
		grh.r_g.drawLine( x1 + EDGE, y1, x2, y1 );
		grh.r_g.drawLine( x1, y2, x2 - EDGE, y2 );
		
		grh.r_g.drawLine( x1, y1 + EDGE, x1, y2 );
		grh.r_g.drawLine( x2, y1, x2, y2 - EDGE );

		grh.r_g.drawLine( x1, y1 + EDGE, x1 + EDGE, y1 );
		grh.r_g.drawLine( x2 - EDGE, y2, x2, y2 - EDGE );

		// Accents sit one pixel outside the frame: a diagonal parallel to the top-left cut, a
		// stroke down half the height and a stroke right a quarter of the width.
		grh.r_g.drawLine( x1 - 1, y1 + EDGE, x1  + EDGE, y1 - 1);
		grh.r_g.drawLine( x1 - 1, y1 + EDGE, x1  - 1, y1 + EDGE + ( h_text >> 1 ) );
		grh.r_g.drawLine( x1 + EDGE, y1 - 1, x1 + EDGE + ( w_text >> 2 ), y1 - 1);

		// Mirrors the top-left accents at the bottom-right corner.
		grh.r_g.drawLine( x2 - EDGE, y2 + 1, x2 + 1, y2 - EDGE );
		grh.r_g.drawLine( x2 - EDGE, y2 + 1, x2 - EDGE - ( w_text >> 2 ), y2 + 1 );
		grh.r_g.drawLine( x2 + 1, y2 - EDGE, x2 + 1, y2 - EDGE - ( h_text >> 1 ) );

		// text-box label
		grh.r_g.drawString( caption, 
			x1 + W_BORDER + 1, 
			y1 - grh.FONT_CORRECT_Y, 
			0 );

	}

	/**
	 * Same placement and frame as draw but sized by w and h directly: w 100, h 40 with TOP|LEFT at
	 * 5,5 spans 5..105 by 5..45.
	 */
	public static void drawBox( int w, int h, boolean active, int x, int y, byte alignment )
	{
		// text-box border
		int x1, y1, x2, y2;
		x1 = y1 = x2 = y2 = 0;

		// determine borders of text-box
		if( ( alignment & LEFT ) != 0 )
		{ // left
			x1 = x;
			x2 = x + w;
		}
		else if( ( alignment & RIGHT ) != 0 )
		{ // right
			x1 = grh.r_w - x - w;
			x2 = grh.r_w - x;
		}
		else if( ( alignment & HCENTER ) != 0 )
		{ // center
			x1 = (grh.r_w >> 1) + x - ( w >> 1 );
			x2 = (grh.r_w >> 1) + x + ( w >> 1 );
		}
		
		if( ( alignment & TOP ) != 0 )
		{ // top
			y1 = y;
			y2 = y + h;
		}
		else if( ( alignment & BOTTOM ) != 0 )
		{ // bottom
			y1 = grh.r_h - y - h;
			y2 = grh.r_h - y;
		}
		else if( ( alignment & VCENTER ) != 0 )
		{ // center
			y1 = (grh.r_h >> 1) + y - ( h >> 1 );
			y2 = (grh.r_h >> 1) + y + ( h >> 1 );
		}

		// background
		grh.r_g.drawRegion( 
			StaticImages.back, 
			0, 0, x2 - x1 - 2, y2 - y1, 0, 
			x1 + 1, y1 + 1, 0 );

		// text-box border
		if( active )
			grh.r_g.setColor( 0xffd001 );
		else
			grh.r_g.setColor( 0x8b8b8b );

		// The frame and accents match draw, with w and h in place of the text sizes.
		grh.r_g.drawLine( x1 + EDGE, y1, x2, y1 );
		grh.r_g.drawLine( x1, y2, x2 - EDGE, y2 );
		
		grh.r_g.drawLine( x1, y1 + EDGE, x1, y2 );
		grh.r_g.drawLine( x2, y1, x2, y2 - EDGE );

		grh.r_g.drawLine( x1, y1 + EDGE, x1 + EDGE, y1 );
		grh.r_g.drawLine( x2 - EDGE, y2, x2, y2 - EDGE );

		grh.r_g.drawLine( x1 - 1, y1 + EDGE, x1  + EDGE, y1 - 1);
		grh.r_g.drawLine( x1 - 1, y1 + EDGE, x1  - 1, y1 + EDGE + ( h >> 1 ) );
		grh.r_g.drawLine( x1 + EDGE, y1 - 1, x1 + EDGE + ( w >> 2 ), y1 - 1);

		grh.r_g.drawLine( x2 - EDGE, y2 + 1, x2 + 1, y2 - EDGE );
		grh.r_g.drawLine( x2 - EDGE, y2 + 1, x2 - EDGE - ( w >> 2 ), y2 + 1 );
		grh.r_g.drawLine( x2 + 1, y2 - EDGE, x2 + 1, y2 - EDGE - ( h >> 1 ) );
	}
}
