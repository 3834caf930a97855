/*
 * Shows a scrollable end-of-demo message on a black screen with Yes and No labels, and reacts to
 * keys by scrolling, opening the link from the WAP_LINK application property, or quitting.
 * onInitialize builds the text box that onKeyPress and onRender3D use, and onRelease drops it.
 */
package teltaBex;

import AppKit.AEModule;

import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

public class MainDemo extends AEModule {

  TextBox textBox;
  String waplink;
  
  public int onInitialize() {
    StaticImages.load();
    waplink = grh.r_midlet.getAppProperty("WAP_LINK");
      
    // Only the two language codes below set text; for any other language the box is built with an
    // empty string.
    String textstring = "";
    
          switch(GameText.getLanguage()) {
            case GameText.LANG_DE:
              textstring = "HeliStrike demo has ended.\nIn the fullversion you will see:\n\nCampaign and scramble mode\n9 missions in 3 different terrains\nVast count of enemies\nLots of power-ups and rewards\n\nTo buy the fullversion, just press \"Yes\" and you will be directed to the buy website !";
              break;
              
            case GameText.LANG_GB:
              textstring = "HeliStrike demo has ended.\nIn the fullversion you will see:\n\nCampaign and scramble mode\n9 missions in 3 different terrains\nVast count of enemies\nLots of power-ups and rewards\n\nTo buy the fullversion, just press \"Yes\" and you will be directed to the buy website !";
              break;
          }
          
      
          
    // The box fills the screen with a 2-pixel margin and stops above the status bar.
    textBox = new TextBox(2, 2, grh.r_w - 5, grh.r_h - StaticImages.getStatusBarHeight() - 2, 
          textstring);
      
    textBox.init();
    
    return 0;
  }

  public void onKeyPress(int key) {
    // Two key codes scroll down, two scroll up, three confirm, and one quits without opening
    // anything.
    switch(key) {
      case 256:
      case 65536:
        textBox.scrollDown();
        break;
      case 4:
      case 32768:
        textBox.scrollUp();
        break;
      case 32:
      case 4096:
      case 131072:
        // "Yes": open the buy page, then quit
        try {
          // The link is requested only for the two handled languages; any exception is swallowed,
          // and the finally block quits the application in every case.
          switch(GameText.getLanguage()) {
            case GameText.LANG_DE:
              grh.r_midlet.platformRequest(waplink);
              break;
          
            case GameText.LANG_GB:
              grh.r_midlet.platformRequest(waplink);
          
              break;
              
          }
        } catch(Exception e) {
        } finally { grh.r_midlet.notifyDestroyed(); }
        break;
      case 262144:
        grh.r_midlet.notifyDestroyed();
        break;
    }
  }

  public void onKeyRelease(int key) {

  }

  public void onRelease() {
    textBox = null;
  }

  public void onRender2D() {

  }

  public void onRender3D() {
    // Drawn back to front: background, text, status bar, then the Yes label at the bottom left and
    // the No label right-aligned 2 pixels from the right edge, both taken from the loaded language
    // table.
    grh.r_g.setColor(0);
    grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);
    grh.r_g.setColor(0xFFD30B);
    textBox.draw();
    StaticImages.drawStatusBar();
    grh.r_g.setColor(0x8B8B8B);
    grh.r_g.drawString(GameText.getText(GameText.QUIT_MENU_YES), 2, 
        grh.r_h - grh.r_font.getHeight() - 1 - grh.FONT_CORRECT_Y, 0);
      
    grh.r_g.drawString(GameText.getText(GameText.QUIT_MENU_NO), 
        grh.r_w - grh.r_font.stringWidth(GameText.getText(GameText.QUIT_MENU_NO)) - 2, 
        grh.r_h - grh.r_font.getHeight() - 1 - grh.FONT_CORRECT_Y , 0);
  }

  public void onStatusChange(long status_on, long status_off) {

  }

  public void onUpdate() {

  }

}
