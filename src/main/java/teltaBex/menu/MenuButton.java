/*
 * Menu button whose caption is typed in and out one character at a time, with type_in counting the
 * visible characters. init() loads the caption (from GameText when built with an id), measures it
 * and resets the counters, so it must run before fadeIn() or draw(). draw() paints the typed part
 * with a cursor after it and fades an unselected caption's grey level from 255 toward 153.
 */
package teltaBex.menu;

import AppKit.AEMenuAction;
import AppKit.AEMenuButton;

import teltaBex.GameText;
import teltaBex.grh;

public class MenuButton extends AEMenuButton
{
	private static final int TYPE_SPEED = 15;
	
	private boolean isSelected;
	
	private String caption;
	
	private int captionId;
	
	private int type_in;
	
	private int type_in_delay;
	
	private int type_out_delay;
	
	private int color;
	
	public MenuButton(AEMenuAction action, String caption)
	{
		super(action);
		this.caption = caption;
		this.captionId = -1;
	}
	
	public MenuButton(AEMenuAction action, int captionId)
	{
		super(action);
		this.caption = "";
		this.captionId = captionId;
	}
	
	public void draw()
	{
		if (isSelected)
		{
			StaticImages.drawCursor(this.x +
				grh.r_font.substringWidth(caption,0,type_in),y);
			grh.r_g.setColor(16765707);
		}
		else
		{
			grh.r_g.setColor((color<<16)|(color<<8)|color);
		}
		
		grh.r_g.drawString(
			caption.substring(0,type_in),
			x,y-grh.FONT_CORRECT_Y,
			0);
		
		if (type_in > 0 && type_in < caption.length())
		{
			StaticImages.drawCursorFull(this.x +
				grh.r_font.substringWidth(caption,0,type_in),y);
		}
		
		if (color > 153)
		{
			color -= StaticImages.elapsed_time>>3;
		}
		else
		{
			color = 153;
		}
	}
	
	public void select()
	{
		isSelected = true;
	}
	
	public void deselect()
	{
		isSelected = false;
		color = 0xff;
	}
	
	public boolean isActive()
	{
		return action != null && action.isActive();
	}
	
	public void init()
	{
		if (captionId != -1)
			this.caption = GameText.getText(captionId);
		
		this.w = grh.r_font.stringWidth(this.caption);
		this.h = grh.r_font.getHeight();
		
		type_in = 0;
		type_out_delay = 0;
		type_in_delay = 0;
		
		color = 0xff;
	}
	
	public boolean fadeIn()
	{
		if (type_in < caption.length())
		{
			type_in_delay += StaticImages.elapsed_time;
			// Characters come from the total elapsed time divided by 15, e.g. 47 ms gives 3
			// characters, capped at the caption length.
			type_in = type_in_delay / TYPE_SPEED;
			type_in = type_in >= caption.length() ? caption.length() : type_in;
		}
		
		return type_in >= caption.length();
	}
	
	public boolean fadeOut()
	{
		// Deselecting first resets color to 0xff, so the caption starts white again on its next
		// appearance.
		deselect();
		
		if (type_in > 0)
		{
			type_out_delay += StaticImages.elapsed_time;
			// Removes characters from the end at the same rate and stops at 0.
			type_in = caption.length() - type_out_delay / TYPE_SPEED;
			type_in = type_in < 0 ? 0 : type_in;
		}
		
		return type_in == 0;
	}
	
	public void forceFadeIn()
	{
		type_in = caption.length();
	}
}
