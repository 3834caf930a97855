/*
 * Draws a soft-key button in the bottom-left or bottom-right corner and maps touches to it. For
 * caption ids 70 to 73, draw loads the matching image into static fields shared by all instances
 * and draws it 8 pixels in from the corner. It also records the image's rectangle for testClick.
 * Other captions are drawn as text whose colour flashes while blink_time counts down after
 * notifyPressed. testClick relies on the rectangle from the most recent image draw.
 */
package teltaBex.menu;

import AppKit.AEMenuAction;
import AppKit.AEMenuButton;

import teltaBex.GameText;
import teltaBex.grh;

import javax.microedition.lcdui.Image;

public class SoftButton extends AEMenuButton
{
	private static final boolean LEFT = true;
	private static final boolean RIGHT = false;

	/**
	 * true places the button at the bottom left, false at the bottom right.
	 */
	private boolean left;
	/**
	 * Set to 300 by notifyPressed and reduced by elapsed_time on every draw.
	 */
	private int blink_time;
	private int caption_id;
	/**
	 * Exclusive bounds, because testClick uses strict comparisons.
	 */
	public int clickX1, clickY1, clickX2, clickY2;

	public SoftButton( AEMenuAction action, boolean left, int caption_id )
	{
		super( action );
		this.left = left;
		this.caption_id = caption_id;
		
		// marker values to ignore clicks
		clickX1 = clickX2 = clickY1 = clickY2 = -1;
	}

	public void init()
	{
		this.blink_time = 0;
	}

	public static Image select_button = null;
	public static Image back_button = null;
	public static Image start_button = null;
	public static Image cont_button = null;

	/**
	 * Returns 0 on a miss. A hit on an active button runs action.process() and returns 0x10000,
	 * and a hit on an inactive button returns -6 on the left or -7 on the right. Before any image
	 * draw the -1 markers make x > -1 && x < -1 impossible, so every point misses.
	 */
	public int testClick(int x, int y)
	{
		System.out.println("testClick " + x + "," + y +","+ clickX1 
				+","+ clickX2 +","+ clickY1 +","+  clickY2 +","+ left);
				
		int k=0;
		if(x>clickX1 && x<clickX2)
		{
			if(y>clickY1 && y<clickY2)
			{
				System.out.println("HIT");
				// soft key code of this side
				if (left) {
					k=-6;
				} else {
					k=-7;
				}
				if (isActive()){
					action.process();
					return 0x10000;
				}else{
					return k;
				}
				
			}
		}
		System.out.println("MISS");
		return 0;
	}
	public void draw()
	{
		Image img=null;
		
		try {
			// Each image is loaded once per class; a failed load leaves it null, so that button
			// falls back to text and loading is tried again on the next draw.
			if(select_button==null)
				select_button = Image.createImage("/teltaBex/interface/soft_select.png");
		} catch (Exception e) {
		}
		try {
			if(start_button==null)
				start_button = Image.createImage("/teltaBex/interface/soft_select.png");
		} catch (Exception e) {
		}
		try {
			if(back_button==null)
				back_button = Image.createImage("/teltaBex/interface/soft_back.png");
		} catch (Exception e) {
		}
		try {
			if(cont_button==null)
				cont_button = Image.createImage("/teltaBex/interface/soft_continue.png");
		} catch (Exception e) {
		}
		
		// caption ids of the image buttons
		switch (caption_id) {
		case 70:
			img = select_button;
			break;
		case 71:
			img = start_button;
			break;
		case 72:
			img = back_button;
			break;
		case 73:
			img = cont_button;
			break;
		default:
			break;
		}

		// The click rectangle is updated only here, so a text-drawn button keeps its previous
		// rectangle.
		if( img != null )
		{
			touchSB = true;
			// E.g. with r_h 320 and an image 40 high, clickY1 is 272 and clickY2 is 312.
			clickY2 = grh.r_h - 8 ;
			if (left){
				clickX1=8;clickX2=clickX1+img.getWidth();
			}else{
				clickX2=grh.r_w - 8;clickX1=clickX2 - img.getWidth();
			}
			clickY1=clickY2 - img.getHeight();
			
			grh.r_g.drawImage( img, clickX1, clickY1, grh.r_g.TOP | grh.r_g.LEFT );
		}
		else
		{
			// Counting down from 300, the text is highlighted above 200, grey above 100,
			// highlighted above 0 and grey otherwise, giving two flashes per press.
			if( this.blink_time > 200 )
			{
				grh.r_g.setColor( 0xffd30b );
			}
			else if( this.blink_time > 100 )
				grh.r_g.setColor( 0x8b8b8b );
			else if( this.blink_time > 0 )
				grh.r_g.setColor( 0xffd30b );
			else
				grh.r_g.setColor( 0x8b8b8b );

			// Text sits 2 pixels in from its side edge and 1 pixel above the bottom, allowing for
			// the font's height.
			if( this.left )
				grh.r_g.drawString( 
					GameText.getText( this.caption_id ),
					2,
					grh.r_h - grh.r_font.getHeight() - 1 - grh.FONT_CORRECT_Y,
					0 );
			else
				grh.r_g.drawString( 
					GameText.getText( this.caption_id ),
					grh.r_w - grh.r_font.stringWidth( GameText.getText( this.caption_id ) ) - 2,
					grh.r_h - grh.r_font.getHeight() - 1 - grh.FONT_CORRECT_Y,
					0 );
		}
		// The press blink runs out whether the button is drawn as an image or as text.
		this.blink_time -= StaticImages.elapsed_time;
	}

	/**
	 * true once the press flash is over; after init it is true at once.
	 */
	public boolean fadeOut()
	{
		return this.blink_time <= 0;
	}

	public void notifyPressed()
	{
		this.blink_time = 300;
	}

	/**
	 * A null action counts as inactive here, unlike in MenuToggleButton.
	 */
	public boolean isActive()
	{
		return this.action == null ? false : this.action.isActive();
	}
}
