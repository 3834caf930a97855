/*
 * Holds the game's localized strings in one static table. setLanguage picks a resource file by
 * language code and reads exactly STRING_COUNT strings from it in id order, and getText returns an
 * entry by one of the id constants below. The table and the current language are shared static
 * state, so setLanguage must run before any getText call; until then every entry is null. A
 * missing or short file fills every slot with an error marker instead of throwing.
 */
package teltaBex;

import java.io.DataInputStream;
import java.io.InputStream;

public class GameText {

  /**
   * Language codes accepted by setLanguage; each value from 0 to 5 selects one resource file, and
   * any other value leaves no stream to read.
   */
  public static final int LANG_DE = 0;
  public static final int LANG_GB = 1;
  public static final int LANG_FR = 2;
  public static final int LANG_IT = 3;

  public static final int LANG_ES = 4;
  public static final int LANG_RU = 5;

  /**
   * Number of strings read from a language file and the size of the table; every id constant below
   * must stay under it, and a file with fewer strings makes the whole load fall back to the error
   * marker.
   */
  private static final int STRING_COUNT = 90;

  /**
   * String ids are indexes into langText and must match the order of strings in every language
   * file, so inserting an id means shifting every later entry in all files.
   */
  public static final int MAIN_MENU_MISSIONS = 0;
  public static final int MAIN_MENU_INSTANT_ACTION = 1;
  public static final int MAIN_MENU_OPTIONS = 2;
  public static final int MAIN_MENU_HELP = 3;
  public static final int MAIN_MENU_ABOUT = 4;
  public static final int MAIN_MENU_QUIT = 5;

  public static final int OPT_MENU_SOUND = 6;
  public static final int OPT_MENU_VIBRATION = 7;

  public static final int ABOUT_BOX_FISHLABS = 8;
  public static final int ABOUT_BOX_SUPER = 9;
  public static final int ABOUT_BOX_IPLAY = 10;
  
  public static final int HELP_MENU_INSTRUCTION = 11;
  public static final int HELP_MENU_INSTRUCTION_BOX = 12;
  public static final int HELP_MENU_CONTROL = 13;
  public static final int HELP_MENU_CONTROL_BOX = 14;

  public static final int QUIT_MENU_TITLE = 15;
  public static final int QUIT_MENU_YES = 16;
  public static final int QUIT_MENU_NO = 17;
  
  public static final int MISSION_BRIEFING_1 = 18;
  public static final int MISSION_BRIEFING_2 = 19;
  public static final int MISSION_BRIEFING_3 = 20;
  public static final int MISSION_BRIEFING_4 = 21;
  public static final int MISSION_BRIEFING_5 = 22;
  public static final int MISSION_BRIEFING_6 = 23;
  public static final int MISSION_BRIEFING_7 = 24;
  public static final int MISSION_BRIEFING_8 = 25;
  public static final int MISSION_BRIEFING_9 = 26;
  public static final int MISSION_BRIEFING = 27;
  public static final int MISSION_TITLE = 28;
  public static final int MISSION_LOCKED = 29;

  public static final int MAIN_INTRO_1 = 30;
  public static final int MAIN_INTRO_2 = 31;
  public static final int MAIN_INTRO_3 = 32;
  public static final int MAIN_INTRO_4 = 33;
  public static final int MAIN_INTRO_5 = 34;
  public static final int MAIN_INTRO_6 = 35;
  public static final int MAIN_INTRO_7 = 36;
  public static final int MAIN_INTRO_8 = 37;
  public static final int MAIN_INTRO_9 = 38;
  
  public static final int MAIN_BOSS_1 = 39;
  public static final int MAIN_BOSS_2 = 40;
  public static final int MAIN_BOSS_3 = 41;
  public static final int MAIN_BOSS_4 = 42;
  public static final int MAIN_BOSS_5 = 43;
  public static final int MAIN_BOSS_6 = 44;
  public static final int MAIN_BOSS_7 = 45;
  public static final int MAIN_BOSS_8 = 46;
  public static final int MAIN_BOSS_9 = 47;

  public static final int MAIN_GAME_LOSE = 48;
  public static final int MAIN_GAME_WIN_1 = 49;
  public static final int MAIN_GAME_WIN_2 = 50;

  public static final int STATS_STATS = 51;

  public static final int STATS_ACCURACY = 52;
  public static final int STATS_AGILITY = 53;
  public static final int STATS_MISSION = 54;
  
  public static final int MEDAL_ACCURACY_GOLD = 55;
  public static final int MEDAL_ACCURACY_SILVER = 56;
  public static final int MEDAL_ACCURACY_BRONZE = 57;
  
  public static final int MEDAL_AGILITY_GOLD = 58;
  public static final int MEDAL_AGILITY_SILVER = 59;
  public static final int MEDAL_AGILITY_BRONZE = 60;
  
  public static final int MEDAL_MISSION_GOLD = 61;
  public static final int MEDAL_MISSION_SILVER = 62;
  public static final int MEDAL_MISSION_BRONZE = 63;

  public static final int INGAME_MENU_BACK = 64;
  public static final int INGAME_MENU_RESTART = 65;

  public static final int INGAME_COUNTDOWN = 66;

  public static final int MAIN_GAME_DOUBLE_KILL = 67;
  public static final int MAIN_GAME_MULTI_KILL = 68;
  public static final int MAIN_GAME_MEGA_KILL = 69;

  public static final int SOFT_BUTTON_SELECT = 70;
  public static final int SOFT_BUTTON_START = 71;
  public static final int SOFT_BUTTON_BACK = 72;
  public static final int SOFT_BUTTON_CONTINUE = 73;
  public static final int SOFT_BUTTON_SKIP = 74;
  
  public static final int MAIN_INTRO_SILO_1 = 75;
  public static final int MAIN_INTRO_SILO_2 = 76;
  public static final int MAIN_INTRO_HELI_1 = 77;
  public static final int MAIN_INTRO_HELI_2 = 78;
  public static final int MAIN_INTRO_COUNTRY_1 = 79;
  public static final int MAIN_INTRO_COUNTRY_2 = 80;
  public static final int MAIN_OUTRO_1 = 81;
  public static final int MAIN_OUTRO_2 = 82;
  public static final int MAIN_INSTANT_HIGHSCORE = 83;
  public static final int MAIN_INSTANT_HIGHSCORE_BOX = 84;
  public static final int MAIN_MISSION_SCORE = 85;
  
  public static final int MAIN_GAME_OVER = 86;
  public static final int INGAME_ABORT_MISSION = 87;
  public static final int MAIN_MENU_START_SCRAMBLE = 88;
  public static final int MAIN_MENU_VIEW_HIGH = 89;
  
  /**
   * Entries stay null until setLanguage has run once.
   */
  private static String[] langText = new String[STRING_COUNT];
  /**
   * Holds the last requested code, even when its file failed to load.
   */
  private static int language = LANG_GB;
  
  public static void setLanguage(int lang) {
    // Stored before loading, so getLanguage reports this value whether or not the read below
    // succeeds.
    language = lang;
    InputStream is = null;
    try {  
      // For a code outside 0 to 5 no case matches and is stays null, as it also does when the
      // resource is absent; the first readUTF then throws and the catch block takes over.
      switch(language) {
      case LANG_DE:
        is = GameText.class.getResourceAsStream("/teltaBex/de-DE.lang");

        break;
      case LANG_GB:
        is = GameText.class.getResourceAsStream("/teltaBex/gb.lang");
        break;
      case LANG_FR:
          is = GameText.class.getResourceAsStream("/teltaBex/fr.lang");
          break;
      case LANG_IT:
          is = GameText.class.getResourceAsStream("/teltaBex/it.lang");
          break;
      case LANG_ES:
	        is = GameText.class.getResourceAsStream("/teltaBex/es.lang");
	        break;
      case LANG_RU:
          is = GameText.class.getResourceAsStream("/teltaBex/ru.lang");
          break;
          
      }
      
      // the language file is a plain sequence of UTF strings in id order
      DataInputStream dis = new DataInputStream(is);
      
      // readUTF expects each string as a two-byte length followed by modified UTF-8 bytes; running
      // out of data before the last slot throws EOFException.
      for(int i = 0; i < langText.length; i++)
        langText[i] = dis.readUTF();
      dis.close();
    } catch(Exception e) {
      // Overwrites every slot, including ones already read before the failure, so a partial file
      // never leaves a mix of real and marker text.
      for(int i = 0; i < langText.length; i++)
        langText[i] = "<ERROR|LANG>";
    }
    
    // Runs after both the success and the failure path, so this entry is always this fixed English
    // text whatever language was chosen.
    langText[HELP_MENU_CONTROL_BOX] = "Fly your helicopter using the touchscreen buttons shown on screen.\n\nPause the game with the pause button in the top right of the screen.";
    
  }
  
  /**
   * No range check: an id below 0 or at least STRING_COUNT throws ArrayIndexOutOfBoundsException.
   */
  public static String getText(int id) { return langText[id]; }
  
  public static int getLanguage() { return language; }

}
