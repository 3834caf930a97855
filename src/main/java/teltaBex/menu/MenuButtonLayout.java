/*
 * Stacks the menu buttons upward from a fixed distance above the screen bottom, frames them with a
 * cut-corner outline and runs their fade animations in sequence. When scroll_box is set, init,
 * fadeIn and fadeOut go to it and no frame is drawn. Otherwise fadeIn first moves the frame top
 * ctop to top, then types buttons in first to last and selects one; fadeOut types them out last to
 * first, then moves ctop down. isReady is true only between a finished fadeIn and the next
 * fadeOut.
 */
package teltaBex.menu;

import AppKit.AEMenuButtonLayout;

import teltaBex.grh;

public class MenuButtonLayout extends AEMenuButtonLayout
{
	private static int BOTTOM_DISTANCE;
	
	private static final int LEFT_DISTANCE = 18;
	
	private static final int ADD_ROW_SPACING = 10;
	
	/// Draw edge
	private static final int EDGE = 4;
	
	private int top;
	
	/**
	 * Static, so every layout shares one frame position, and init() of any instance resets it.
	 */
	private static int ctop;
	
	private int draw_rows;
	
	private boolean isReady;
	
	private static final int BLINK_TIME = 100;
	
	private int up_blink_time;
	
	private int down_blink_time;
	
	public MenuButtonLayout()
	{
		// -1 means no button is chosen yet, and fadeIn() will then select the first active button.
		current_id = -1;
		BOTTOM_DISTANCE = 180;
	}
	
	public void init()
	{
		if (scroll_box == null)
		{
			if (button == null)
				return;
			
			int i;
			
			draw_rows = button.length;
			
			// Walks up from the last button: e.g. r_h 320 and height 14 give top 140, button y
			// 124, then top 116 for the next button.
			top = grh.r_h - BOTTOM_DISTANCE;
			for (i = button.length - 1; i >= 0; --i)
			{
				button[i].init();
				button[i].setY(top-button[i].getH() - 2);
				
				top -= button[i].getH() + ADD_ROW_SPACING;
				
				button[i].setX(LEFT_DISTANCE);
				button[i].deselect();
				if (button[i] instanceof MenuToggleButton)
					((MenuToggleButton)button[i]).setRightBorder(
						grh.r_w-LEFT_DISTANCE);
			}
			top -= EDGE;
			ctop = top;
			
			System.out.println("top is " + top);
		}
		else
		{
			scroll_box.init();
		}
		
		isReady = false;
	}
	
	public boolean fadeIn()
	{
		if (scroll_box == null)
		{
			if (ctop != top)
			{
				int ly = top-ctop;
				// Moves a quarter of the remaining gap per call, e.g. a gap of 20 moves 5; when
				// the quarter shifts to 0 (a positive gap under 4) it steps by one. A negative gap
				// never shifts to 0, because >> rounds down.
				if ((ly >>= 2) == 0)
				{
					if (ctop > top)
					{
						--ctop;
					}
					else
					{
						++ctop;
					}
				}
				else
				{
					ctop += ly;
				}
				
				return false;
			}
			
			boolean result = true;
			
			// The loop stops at the first button still typing, so buttons appear one after
			// another.
			for (int i = 0;
				 button != null &&
				 i < button.length &&
				 result;
				 ++i)
			{
				result &= button[i].fadeIn();
			}
			
			if (result)
			{
				if (current_id == -1)
				{
					for (int i = 0; i < button.length; ++i)
					{
						if (button[i].isActive())
						{
							button[i].select();
							
							current_id = i;
							
							break;
						}
					}
				}
				else
				{
					button[current_id].select();
				}
			}
			
			isReady = result;
			
			return result;
		}
		else
		{
			isReady = scroll_box.fadeIn();
			return isReady;
		}
	}
	
	public boolean fadeOut()
	{
		isReady = false;
		if (scroll_box == null)
		{
			if (button == null)
				return true;
			
			boolean result = true;
			
			for (int i = button.length-1;
				 i >= 0 &&
				 result;
				 --i)
			{
				result &= button[i].fadeOut();
			}
			
			if (result)
			{
				// Once every button is gone, the frame top slides with the same quarter steps to
				// 20 px above the stacking start, and fadeOut() keeps returning false until it
				// arrives.
				if (ctop != grh.r_h - BOTTOM_DISTANCE - 20)
				{
					int ly = grh.r_h - BOTTOM_DISTANCE - 20 - ctop;
					if ((ly >>= 2) == 0)
					{
						if (ctop > grh.r_h - BOTTOM_DISTANCE - 20)
						{
							--ctop;
						}
						else
						{
							++ctop;
						}
					}
					else
					{
						ctop += ly;
					}
					
					return false;
				}
			}
			
			return result;
		}
		else
		{
			return scroll_box.fadeOut();
		}
	}
	
	public void draw()
	{
		if (scroll_box == null)
		{
			int x1 = 2;
			int y1 = ctop;
			int x2 = grh.r_w - x1 - 1;
			int y2 = grh.r_h - BOTTOM_DISTANCE + ADD_ROW_SPACING;
			
			grh.r_g.setColor(0xffffd001);
			
			grh.r_g.drawLine(
				x1 + EDGE,
				y1,
				x2,
				y1);
			
			grh.r_g.drawLine(
				x1,
				y2,
				x2 - EDGE,
				y2);
			
			grh.r_g.drawLine(
				x1,
				y1 + EDGE,
				x1,
				y2);
			
			grh.r_g.drawLine(
				x2,
				y1,
				x2,
				y2 - EDGE);
			
			grh.r_g.drawLine(
				x1,
				y1 + EDGE,
				x1 + EDGE,
				y1);
			
			grh.r_g.drawLine(
				x2 - EDGE,
				y2,
				x2,
				y2 - EDGE);
			
			grh.r_g.drawLine(
				x1 - 1,
				y1 + EDGE,
				x1+EDGE,
				y1-1);
			
			grh.r_g.drawLine(
				x1 - 1,
				y1 + EDGE,
				x1 - 1,
				y1 +
				EDGE +
				((grh.r_h - BOTTOM_DISTANCE - ctop) >> 1));
			
			grh.r_g.drawLine(
				x1 + EDGE,
				y1 - 1,
				x1 +
				EDGE +
				(grh.r_w >> 2),
				y1 - 1);
			
			grh.r_g.drawLine(
				x2 - EDGE,
				y2 + 1,
				x2 + 1,
				y2 - EDGE);
			
			grh.r_g.drawLine(
				x2 - EDGE,
				y2 + 1,
				x2 -
				EDGE -
				(grh.r_w >> 2),
				y2 + 1);
			
			grh.r_g.drawLine(
				x2 + 1,
				y2 - EDGE,
				x2 + 1,
				y2 -
				EDGE -
				((grh.r_h - BOTTOM_DISTANCE - ctop) >> 1));
		}
		
		super.draw();
		
		// Blink timers set by the select methods count down by elapsed time, only when there is
		// more than one button.
		if (button != null && button.length > 1)
		{
			if (up_blink_time > 0)
			{
				up_blink_time -= StaticImages.elapsed_time;
			}
			
			if (down_blink_time > 0)
			{
				down_blink_time -= StaticImages.elapsed_time;
			}
		}
	}
	
	public void selectNextButton()
	{
		// Selection moves are ignored until fadeIn() has finished.
		if (isReady)
		{
			super.selectNextButton();
			down_blink_time = BLINK_TIME;
		}
	}
	
	public void selectPrevButton()
	{
		if (isReady)
		{
			super.selectPrevButton();
			up_blink_time = BLINK_TIME;
		}
	}
	
	public void pressButton()
	{
		super.pressButton();
	}
	
	public void forceFadeIn()
	{
		super.forceFadeIn();
		// Snaps the frame to its final top so the sliding step is skipped.
		ctop = top;
	}
}
