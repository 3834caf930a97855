/*
 * Shows the result screen after an instant mission, or only the high score table when skipUserName
 * is set. onInitialize either opens the name prompt or sets S_SHOW_HIGHSCORE at once when there is
 * nothing to enter. Until that bit is set, key presses build the name in AEUserInput.
 * onStatusChange then inserts the summed score at its rank, refills the text box with the list and
 * writes the record store. The S_SHOW_HIGHSCORE bit steers input, drawing and update timing
 * throughout.
 */
package teltaBex;

import TelviNex.AEResourceManager;

import AppKit.AEModule;
import AppKit.AEUserInput;

import teltaBex.menu.SimpleTextBox;
import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

public class MainInstantResults extends AEModule {

	private AEUserInput ui;
	private TextBox textbox;
	/**
	 * Status bit tested with getStatus()&; while it is clear, the name entry field is active.
	 */
	private static final long S_SHOW_HIGHSCORE	= 4;
	/**
	 * When true, name entry is skipped, nothing is inserted and only the right soft key (KEY_SOFT_RIGHT)
	 * leaves. The constructor clears it.
	 */
	public static boolean skipUserName; 

	public void onRelease() {
		ui = null;
		StaticImages.release();
		CutScene.release();
		AEResourceManager.releaseAllResources();
		textbox = null;
	}
	
	public MainInstantResults() {
		skipUserName = false;
	}

	public int onInitialize() {
		ui = new AEUserInput(10);
		StaticImages.load();
		CutScene.setScene(0);
		// Starts at half the screen height for the prompt; onStatusChange grows it to r_h-30 for
		// the list.
		textbox = new TextBox(10, 10, grh.r_w-20, grh.r_h>>1);		
		// A position equal to the table length means the score beats no entry, so there is no name
		// to enter.
		if(skipUserName || (getHighscorePosition() >= grh.m_HighscoreScores.length)) {
			// skip for this round
			changeStatus(S_SHOW_HIGHSCORE, 0);
		} else {
			textbox.setText(GameText.MAIN_INSTANT_HIGHSCORE_BOX);
			textbox.init();
		}
		return 0;
	}
	
	public void onKeyPress(int key) {
		switch(key) {
			// First press confirms the name and shows the list. The second press, with the list
			// already showing, leaves to MODULE_MENU.
			case KEY_SOFT_LEFT:
				if(!skipUserName)
					if((getStatus()&S_SHOW_HIGHSCORE)!=0) grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
					else changeStatus(S_SHOW_HIGHSCORE, 0);
				break;
				
			case KEY_NUM2:
			case KEY_UP:
				textbox.scrollUp();
				break;
				
			case KEY_NUM8:
			case KEY_DOWN:
				textbox.scrollDown();
				break;
			
			// Only acts in view-only mode, mirroring case KEY_SOFT_LEFT.
			case KEY_SOFT_RIGHT:
				if(skipUserName) {
					if((getStatus()&S_SHOW_HIGHSCORE)!=0) grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
					else changeStatus(S_SHOW_HIGHSCORE, 0);
				}
				break;				
		}
		
		// Keys reach the text input only while the name field is showing and S_PAUSED is
		// clear.
		if(((getStatus()&S_SHOW_HIGHSCORE) == 0) && ((getStatus()&S_PAUSED) == 0))
			ui.processKey(key);
	}

	public void onKeyRelease(int key) {

	}

	public void onRender2D() {
		textbox.draw();
		// The field is a rectangle one font height tall, centered on r_h-40; with r_h 208 and font
		// height 16 it spans y 160 to 176. Lighter bottom and right lines and darker top and left
		// lines give it a sunken edge.
		if((getStatus()&S_SHOW_HIGHSCORE)==0) {
			SimpleTextBox.drawBox(grh.r_w-20, grh.r_font.getHeight()<<1, true, 0, 25, (byte) (SimpleTextBox.BOTTOM | SimpleTextBox.HCENTER));			
			grh.r_g.setColor(0xff444444);
			grh.r_g.fillRect(30, grh.r_h-40-(grh.r_font.getHeight()>>1), grh.r_w-60, grh.r_font.getHeight());
			grh.r_g.setColor(0xff666666);
			grh.r_g.drawLine(30, (grh.r_h-40-(grh.r_font.getHeight()>>1))+grh.r_font.getHeight(), grh.r_w-30, (grh.r_h-40-(grh.r_font.getHeight()>>1))+grh.r_font.getHeight());
			grh.r_g.drawLine(grh.r_w-30, (grh.r_h-40-(grh.r_font.getHeight()>>1))+grh.r_font.getHeight(), grh.r_w-30, (grh.r_h-40-(grh.r_font.getHeight()>>1)));
			grh.r_g.setColor(0xff222222);
			grh.r_g.drawLine(30, grh.r_h-40-(grh.r_font.getHeight()>>1), grh.r_w-30, grh.r_h-40-(grh.r_font.getHeight()>>1));
			grh.r_g.drawLine(30, (grh.r_h-40-(grh.r_font.getHeight()>>1))+grh.r_font.getHeight(), 30, (grh.r_h-40-(grh.r_font.getHeight()>>1)));
			grh.r_g.setColor(0xffffd001);
			grh.r_g.drawString(ui.getCurrentUserInput(), (grh.r_w>>1)-(grh.r_font.stringWidth(ui.getCurrentUserInput())>>1), (grh.r_h-40-(grh.r_font.getHeight()>>1))-grh.FONT_CORRECT_Y,0);
			// While a character is still cycling, the cursor moves back one underscore width to
			// sit under that last character.
			if( ui.isCycling() ) StaticImages.drawCursor((grh.r_w>>1)+(grh.r_font.stringWidth(ui.getCurrentUserInput())>>1)-grh.r_font.stringWidth("_")-1, (grh.r_h-40-(grh.r_font.getHeight()>>1))+2);
			else StaticImages.drawCursor((grh.r_w>>1)+(grh.r_font.stringWidth(ui.getCurrentUserInput())>>1)-1, (grh.r_h-40-(grh.r_font.getHeight()>>1))+2);
		}
		StaticImages.drawStatusBar();
		grh.r_g.setColor(0x008b8b8b);
		// The hint matches the soft key that acts in each mode: select on the left, back on the
		// right.
		if(!skipUserName)
			grh.r_g.drawImage(StaticImages.buttonSelect, 4, grh.r_h-4-StaticImages.buttonSelect.getHeight(), 0);
		else grh.r_g.drawImage(StaticImages.buttonBack, grh.r_w-4-StaticImages.buttonBack.getWidth(), grh.r_h-4-StaticImages.buttonBack.getHeight(), 0);		
	}

	public void onRender3D() {
		grh.r_g.setColor(CutScene.clear_color);
		grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);
		grh.r_device.bind(grh.r_g);
		CutScene.render((int)elapsed_time, (int)ingame_time);
		grh.r_renderer.drawLayers(ingame_time);
		grh.r_device.unbind(grh.r_g);
	}

	public void onStatusChange(long status_on, long status_off) {		
		if(status_on==S_SHOW_HIGHSCORE) {
			int id;
			int score = 0;
			for(int k=0;k<grh.r_score.length;k++)
				score += grh.r_score[k]*grh.SCORE_POINTS[k];
			// View-only mode uses the fixed position 10; the bound check below decides whether
			// anything is inserted.
			if(skipUserName) id = 10;
			else id = getHighscorePosition();
			if(id < grh.m_HighscoreScores.length) {
				// Shifts entries below id down one slot, working from the bottom up, so the last
				// entry drops out; with five entries and id 2, slots 4 and 3 take the old 3 and 2.
				for(int i=grh.m_HighscoreScores.length-1;i>id;i--) {
					grh.m_HighscoreNames[i] = grh.m_HighscoreNames[i-1];
					grh.m_HighscoreScores[i] = grh.m_HighscoreScores[i-1];
				}
				// A trailing underscore in the input is removed before the name is stored.
				grh.m_HighscoreNames[id] = (ui.getCurrentUserInput().endsWith("_")?ui.getCurrentUserInput().substring(0, ui.getCurrentUserInput().length()-1):ui.getCurrentUserInput());
				grh.m_HighscoreScores[id] = score;
			}
						
			String highscore = GameText.getText(GameText.MAIN_INSTANT_HIGHSCORE)+"\n";
			// Each line reads rank, score and name, e.g. "1. 500 - AAA"; the last line is added
			// after the loop without a newline. Names and scores are indexed together, so both
			// arrays must share one length.
			for(int i=0;i<grh.m_HighscoreNames.length-1;i++) {
				highscore += (i+1)+". "+grh.m_HighscoreScores[i]+" - "+grh.m_HighscoreNames[i]+"\n";				
			}
			highscore += grh.m_HighscoreNames.length+". "+grh.m_HighscoreScores[grh.m_HighscoreNames.length-1]+" - "+grh.m_HighscoreNames[grh.m_HighscoreNames.length-1];
			
			textbox.setText(highscore);
			textbox.setH(grh.r_h-30);
			textbox.init();
		
			// Saves the table every time the list is shown, view-only mode included.
			grh.RecordStoreWrite();
		}
	}
	
	private int getHighscorePosition() {
		int score = 0;
		for(int k=0;k<grh.r_score.length;k++)
			score += grh.r_score[k]*grh.SCORE_POINTS[k];
		
		int id = 0;
		// Counts the entries at or above the score, so ties rank below existing ones; with scores
		// 500, 300, 300, 100 and a score of 300, this returns 3.
		for(id=0;(id<grh.m_HighscoreScores.length)&&(grh.m_HighscoreScores[id] >= score);id++);
		
		return id;
	}

	public void onUpdate() {
		if((getStatus()&S_SHOW_HIGHSCORE)==0) {
			ui.update(ingame_time);
			// StaticImages gets half the elapsed time during name entry and the full value once
			// the list shows.
			StaticImages.elapsed_time = (int)(elapsed_time>>1);
		} else StaticImages.elapsed_time = (int)elapsed_time;
	}
}
