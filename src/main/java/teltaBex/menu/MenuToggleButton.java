/*
 * Draws a menu entry whose caption types itself in one character at a time and, once fully shown,
 * adds an "On" or "Off" label right-aligned at a set border to show the toggle action's state.
 * init resolves the caption, measures it and resets the animation, so it must run before fadeIn or
 * draw. fadeIn and fadeOut move type_in using the shared frame time in StaticImages.elapsed_time,
 * and draw reads type_in to decide how much caption to show and whether to add the label.
 * Deselecting resets the grey level to 0xff, and draw fades it down to 0x6b.
 */
package teltaBex.menu;

import AppKit.AEMenuButton;
import AppKit.AEToggleMenuAction;

import teltaBex.GameText;
import teltaBex.grh;

public class MenuToggleButton extends AEMenuButton
{
	/**
	 * Units of accumulated elapsed_time per revealed character; 45 units reveal 3 characters.
	 */
	private static final int TYPE_SPEED = 15;

	private String caption;
	private boolean isSelected;

	/**
	 * Grey level used for all three colour channels of unselected text.
	 */
	private int color;
	private int captionId;
	private int right_border;

	/**
	 * Number of caption characters currently shown, kept within 0..caption.length() so the
	 * substring in draw stays valid.
	 */
	private int type_in;
	private int type_in_delay;
	private int type_out_delay;
	
	public MenuToggleButton( AEToggleMenuAction action, String caption )
	{
		super( action );
		this.caption = caption;
		// -1 tells init to keep this caption rather than fetch text by id.
		this.captionId = -1;
	}

	public MenuToggleButton( AEToggleMenuAction action, int captionId )
	{
		super( action );
		// Stays empty until init fetches the text for captionId.
		this.caption = "";
		this.captionId = captionId;
	}

	public void draw()
	{
		if( isSelected )
		{
			// Places the cursor just after the typed prefix.
			StaticImages.drawCursor( 
					x + grh.r_font.substringWidth( this.caption, 0, this.type_in ), y );
			grh.r_g.setColor( 0xffd30b );
			
			// The label waits for the whole caption; the type_in != 0 test keeps an empty caption,
			// where 0 >= 0 holds at once, from ever showing it.
			if( this.type_in >= this.caption.length() && this.type_in != 0 )
				if( ((AEToggleMenuAction)this.action).isToggled() )
					grh.r_g.drawString( "On", this.right_border, y - grh.FONT_CORRECT_Y, 
							grh.r_g.RIGHT | grh.r_g.TOP );
				else
					grh.r_g.drawString( "Off", this.right_border, y - grh.FONT_CORRECT_Y, 
							grh.r_g.RIGHT | grh.r_g.TOP );
		}
		else
		{
			// Putting one value in R, G and B gives a grey, e.g. 0x80 becomes 0x808080.
			grh.r_g.setColor( this.color << 16 | this.color << 8 | this.color );
			if( this.type_in >= this.caption.length() && this.type_in != 0 )
				if( ((AEToggleMenuAction)this.action).isToggled() )
					grh.r_g.drawString( "On", this.right_border, y - grh.FONT_CORRECT_Y, 
							grh.r_g.RIGHT | grh.r_g.TOP );
				else
					grh.r_g.drawString( "Off", this.right_border, y - grh.FONT_CORRECT_Y, 
							grh.r_g.RIGHT | grh.r_g.TOP );
		}
		grh.r_g.drawString( this.caption.substring( 0, this.type_in ), 
				x, y - grh.FONT_CORRECT_Y, 0 );
	
		// Only while the caption is partly typed.
		if( this.type_in > 0 && this.type_in < this.caption.length() )
			StaticImages.drawCursorFull( 
					x + grh.r_font.substringWidth( this.caption, 0, this.type_in ), y );

		// Fades by elapsed_time / 8 per frame, e.g. 40 units darken by 5.
		if( this.color > 0x6b )
			this.color -= StaticImages.elapsed_time >> 3;
		else
			this.color = 0x6b;
	}

	public void select()
	{
		this.isSelected = true;
	}

	public void deselect()
	{
		this.isSelected = false;
		this.color = 0xff;
	}

	public boolean isActive()
	{
		return this.action == null || this.action.isActive();
	}

	public void init()
	{
		
		if( this.captionId != -1 )
			this.caption = GameText.getText( this.captionId );
		// Sizes the inherited w and h fields from the resolved caption, so the text lookup must
		// come first.
		this.w = grh.r_font.stringWidth( this.caption );
		this.h = grh.r_font.getHeight();
		this.type_in = 0;
		this.type_out_delay = 0;
		this.type_in_delay = 0;
		this.color = 0xff;
	}

	/**
	 * Counts from the total time since init, not per frame: with 20 units per frame, type_in goes
	 * 1, 2, 4, 5 and stops at the caption length; returns true once all of it shows.
	 */
	public boolean fadeIn()
	{
		if( this.type_in < this.caption.length() )
		{
			this.type_in_delay += StaticImages.elapsed_time;
			this.type_in =  this.type_in_delay / TYPE_SPEED;
			this.type_in = this.type_in >= this.caption.length() 
				? this.caption.length() : this.type_in;
		}
		return this.type_in >= this.caption.length();
	}

	/**
	 * Counts down from the full length, not from the current type_in: a 10-character caption after
	 * 45 units shows 7. Returns true at 0.
	 */
	public boolean fadeOut()
	{
		deselect();
		if( this.type_in > 0 )
		{
			this.type_out_delay += StaticImages.elapsed_time;
			this.type_in = this.caption.length() - this.type_out_delay / TYPE_SPEED;
			this.type_in = this.type_in < 0 ? 0 : this.type_in;
		}
		return this.type_in == 0;
	}

	/**
	 * Shows the whole caption at once, so the next fadeIn returns true immediately.
	 */
	public void forceFadeIn()
	{
		this.type_in = this.caption.length();
	}


	/**
	 * x coordinate that the On/Off label is right-aligned to.
	 */
	public void setRightBorder( int border )
	{
		this.right_border = border;		
	}
}
