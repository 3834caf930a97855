package teltaBex.menu;

import AppKit.AEMenuScrollBox;

import teltaBex.GameText;
import teltaBex.grh;

public class TextBox extends AEMenuScrollBox{
	
	private final static int MARGIN = 5;
	private final static int DOUBLE_MARGIN = 10;
	private final static int EDGE = 4;
	
	//used to store the line array
	private String lines[];
	private int textId;
	private int current_cursor;
	private int current_row;
	private int c_height;
	private int scroll;
	private int target_scroll;
	
	//draws a line around the text box
	public boolean drawBackground;
	
	public TextBox(int x,int y,int w,int h,String in_str){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		setText(in_str);
		drawBackground = true;
		textId = -1;
	}
	
	public TextBox(int x, int y, int w, int h, int textId){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.textId = textId;
		drawBackground = true;
	}

	public TextBox(int x,int y,int w,int h){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		drawBackground = true;
		textId = -1;
	}

	public void setText(String in_str){
		textId = -1;
		//sets up the lines wrappings
		lines = getLines(in_str,w - DOUBLE_MARGIN);
	}

	public void setText(int textId){
		this.textId = textId;
	}
	
	public void scrollUp(){
		if(target_scroll > 0){
			target_scroll -= grh.r_font.getHeight();
		}
	}
	
	public void scrollDown(){
		// Scrolling stops once the bottom of the typed text would pass the box height; each step
		// is one font line.
		if(target_scroll < (c_height - h)){
			target_scroll += grh.r_font.getHeight();
		}
	}
	
	/**
	 * Wraps in two passes: the first only counts lines to size the array, the second fills it;
	 * both passes must step identically or the array index overruns.
	 */
	public static String[] getLines(String in_str, int w){
		int lines = 0;
		int last_space = 0;
		//find out how many lines
		int current_width = 0;
		int current_start = 0;
		//do an initial pass to figure out how many lines
			for(int i = 0;i < in_str.length();i++){
				//manage \n
				while(i < (in_str.length() - 1) && in_str.charAt(i) ==
					'\n'){
					//add a new line
					current_width = 0;
					lines++;
					i++;
					current_start = i;
				}
							
				//determine current width
				if(in_str.charAt(i) == ' '){
					last_space = i;
				}
				current_width += grh.r_font.stringWidth(in_str.substring(i,i + 1));
				// Wrap threshold is five pixels short of the given width, so a line breaks
				// slightly before it would touch the margin.
				if(current_width >= w - 5){
					lines++;
					//set the current width back to 0
					current_width = 0;
					// No space since the current line began, so the word is cut mid-character;
					// otherwise the scan restarts just after the last space.
					if(current_start > last_space){
						current_start = i;
					}
					else{
						//go back to the last space
						i = last_space + 1;
						current_start = i;
					}
				}
			}
			if(current_start < in_str.length()){
				lines++;
			}
			//creates the lines array
			String lines_o[] = new String[lines];
			lines = 0;
			last_space = 0;
			current_width = 0;
			current_start = 0;
			//wrap the lines
			for(int i = 0;i < in_str.length();i++){
				// A line ending just before a newline is stored here, an empty one for a leading
				// newline; the newline loop below then moves to the next slot, so the count pass
				// must agree on how many slots exist.
				if(in_str.charAt(i) == '\n' && current_start <= i){
					lines_o[lines] = in_str.substring(current_start,i);
				}

				//manage \n
				while(i < (in_str.length() - 1) && in_str.charAt(i) ==
												   '\n'){
					//add a new line
					lines++;
					current_width = 0;
					i++;
					current_start = i;
					lines_o[lines] = "";
				}

				//determine current width
				if(in_str.charAt(i) == ' '){
					last_space = i;
				}
				current_width += grh.r_font.stringWidth(in_str.substring(i,i + 1));
				if(current_width >= w - 5){
					//set the current width back to 0
					current_width = 0;
					if(current_start > last_space){
						lines_o[lines] = in_str.substring(current_start,i);
						current_start = i;
					}
					else{
						//go back to the last space
						lines_o[lines] = in_str.substring(current_start,last_space + 1);
						i = last_space + 1;
						current_start = i;
					}
					lines++;
				}
			}

			if(current_start < in_str.length()){
				lines_o[lines] = in_str.substring(current_start,in_str.length());
			}
			
			//return the lines
			return lines_o;
	}

	private long type_delay;
	private final static long TYPE_DELAY = 10L;

	/**
	 * Call once then call every refresh
	 */
	public void draw(){
		if(drawBackground){
			int x1 = x;
			int y1 = y;
			int x2 = w + x;
			int y2 = ( c_height < h ? c_height : h )+ y;

			//draw the background
			grh.r_g.drawRegion(StaticImages.back,0,0, x2 - x1 - 2,y2 - y1,0,x1 + 1,y1 + 1,0);
	
			//draw the edges
			grh.r_g.setColor(0xFFFFD001);
			//top	
			grh.r_g.drawLine(x1 + EDGE, y1, x2, y1);
			//bottom
			grh.r_g.drawLine(x1,y2,x2 - EDGE,y2);
			//left
			grh.r_g.drawLine(x1,y1 + EDGE,x1,y2);
			//right
			grh.r_g.drawLine(x2,y1,x2,y2 - EDGE);
		
			//edge gradiant
			//top left
			grh.r_g.drawLine(x1, y1 + EDGE,x1 + EDGE, y1);
			//bottom right
			grh.r_g.drawLine(x2 - EDGE,y2,x2,y2 - EDGE);
		
			grh.r_g.drawLine(x1 - 1, y1 + EDGE,x1 + EDGE, y1 - 1);
			grh.r_g.drawLine(x1 - 1, y1 + EDGE,x1 - 1,y1 + EDGE + (c_height >> 1));
			grh.r_g.drawLine(x1 + EDGE,y1 - 1, x1 + EDGE + (w >> 2),y1 - 1);
			
			grh.r_g.drawLine(x2 - EDGE, y2 + 1,x2 + 1, y2 - EDGE);
			grh.r_g.drawLine(x2 - EDGE, y2 + 1,x2 - EDGE - (w >> 2), y2 + 1);
			
			grh.r_g.drawLine(x2 + 1, y2 - EDGE,x2 + 1, y2 - EDGE - (c_height >> 1));

			// Arrows show whenever the box is scrolled down or can scroll further, based on the
			// target rather than the eased position.
			if(target_scroll > 0 || (target_scroll < c_height - h)){
				grh.r_g.drawImage(StaticImages.scroll_arrows,
					x2 - StaticImages.scroll_arrows.getWidth() - 2,
					y2 - StaticImages.scroll_arrows.getHeight() - 2, 0);
			}
		}
		else{
			grh.r_g.setColor(0xFFFFD001);
		}
		if(lines == null){
			return;
		}
		if(lines.length == 0){
			return;
		}
		//determine the line height
		int font_height = grh.r_font.getHeight();

		int line_height = font_height;
		// c_height is rebuilt each frame from one line plus top and bottom margins, then grows per
		// drawn row, so it only reflects rows typed so far.
		c_height = line_height + ( MARGIN << 1 );
	
		int cx = x + MARGIN;
		
		//ease the scroll position towards the target
		if(scroll < target_scroll){
			// elapsed_time >> 4 sets the scroll speed, e.g. 32 ms of elapsed time moves 2 pixels;
			// the clamp stops overshooting the target.
			scroll += StaticImages.elapsed_time >> 4;
			if(scroll > target_scroll){
				scroll = target_scroll;
			}
		}
		
		if(scroll > target_scroll){
			scroll -= StaticImages.elapsed_time >> 4;
			if(scroll < target_scroll){
				scroll = target_scroll;
			}
		}

		// Drawing is shifted up by the eased scroll, and the clip keeps overflowing rows inside
		// the box.
		int cy = (y + MARGIN) - scroll;		
	
		grh.r_g.setClip(x,y,w,h);
		for(int i = 0;i < current_row;i++){
			grh.r_g.drawString(lines[i],cx,cy - grh.FONT_CORRECT_Y,0);
			cy += line_height;
			c_height += font_height;
		}
		grh.r_g.drawString(lines[current_row].substring(0,current_cursor),
			cx,cy - grh.FONT_CORRECT_Y,0);

		// Once a row is fully shown the cursor jumps to the next row; on the last row it stays
		// pinned at the end, which fadeIn treats as finished.
		if(current_cursor >= lines[current_row].length()){
			if(current_row < lines.length - 1){
				current_cursor = 0;
				current_row++;
			}
			else{
				current_cursor = lines[current_row].length();
			}
			type_delay = 0;
		}
		else{
			//advance the typing cursor
			type_delay += (long)StaticImages.elapsed_time;
			// One character appears every TYPE_DELAY time units, e.g. 35 units of accumulated time
			// reveal 3 characters.
			current_cursor = (int)(type_delay / TYPE_DELAY);
			current_cursor = current_cursor > lines[current_row].length() ?
							 lines[current_row].length() : current_cursor;
		}
		// Clip is reset to the whole screen so later drawing is not cut to this box.
		grh.r_g.setClip(0,0,grh.r_w,grh.r_h);
	}

	public void init(){
		// A text id takes precedence: the string is reloaded on each init so it is wrapped with
		// the current width.
		if(textId != -1){
			lines = getLines(GameText.getText(textId),w - DOUBLE_MARGIN);
		}
		if(lines != null){
			current_cursor = 0;
			current_row = 0;
		}
		type_delay = 0;
		target_scroll = 0;
		scroll = 0;
		c_height = 0;
	}

	/**
	 * Reports ready when there is nothing to type or the last row has been typed out completely.
	 */
	public boolean fadeIn(){
		return (lines == null) || (lines.length == 0) ||
				(current_row == lines.length - 1 && 
				 current_cursor == lines[lines.length - 1].length());
	}
	
	public boolean fadeOut(){
		return true;
	}
	
	public void setX(int x){
		this.x = x;
	}

	public void setY(int y){
		this.y = y;
	}

	public void setW(int w){
		this.w = w;
	}

	public void setH(int h){
		this.h = h;
	}

	public int getX(){
		return x;
	}

	public int getY(){
		return y;
	}

	public int getW(){
		return w;
	}

	public int getH(){
		return h;
	}
	
	public void forceFadeIn(){
		if(lines != null && lines.length != 0){
			current_row = lines.length - 1;
			current_cursor = lines[lines.length - 1].length();
		}
	}
	
	public int getScrolling(){
		return scroll;
	}
}
