/*
 * Multi-tap text entry from a phone keypad: repeated presses of one key within CYCLE_DELAY cycle
 * the last character through that key's row, and a pause lets update open a new slot. The text
 * always ends with the current character or with "_" marking an empty slot. Callers pass the time
 * to update before sending keys, since processKey uses the time from the latest update.
 */
package AppKit;

public class AEUserInput
{
    /**
     * The row index comes from keyMapHash; repeated presses step through a row in order and wrap
     * back to its start.
     */
    private static final char[][] KEY_TABLE = {
        {'1'}, {'A', 'B', 'C', '2'}, {'D', 'E', 'F', '3'}, {'G', 'H', 'I', '4'}, {'J', 'K', 'L', '5'}, {'M', 'N', 'O', '6'}, {'P', 'Q', 'R', 'S', '7'},
        {'T', 'U', 'V', '8'}, {'W', 'X', 'Y', 'Z', '9'}, {'*'}, {'+', '0'}, {' ', '#'}
    };

    /**
     * In the same units as the times passed to update.
     */
    private static final long CYCLE_DELAY = 1000;
    private static final long KEY_DELAY = 0;

    private String user_input;
    private int cycle_id;
    private int last_key;
    private long last_time;
    private long current_time;
    /**
     * While true, update does not open a new "_" slot.
     */
    private boolean wait;
    private int maxLength;

    public AEUserInput(final int maxLength)
    {
        this.maxLength = maxLength;
        user_input = "_";
        wait = true;
    }

    public void update(final long current_time)
    {
        this.current_time = current_time;

        // After a pause longer than CYCLE_DELAY, the pending character is committed by appending
        // "_", unless the text has reached maxLength.
        if (current_time - last_time > CYCLE_DELAY && !wait &&
            user_input.length() < maxLength)
        {
            user_input += "_";

            last_time = current_time;
            last_key = 0;
            cycle_id = 0;
            wait = true;
        }
    }

    public void processKey(final int key)
    {
        if (current_time - last_time < KEY_DELAY)
            return;

        // clear and left delete the last character
        if (key == AEModule.KEY_CLEAR || key == AEModule.KEY_LEFT)
        {
            // a pending character has no "_" slot after it, so only that one character goes
            if (user_input.length() > 1 || !user_input.endsWith("_"))
                user_input = user_input.substring(0, user_input.length() - (user_input.endsWith("_") ? 2 : 1)) + "_";

            last_key = 0;
            cycle_id = 0;
            last_time = current_time;
            wait = true;

            return;
        }

        final int current_key_table_id = keyMapHash(key);

        if (current_key_table_id == -1)
        {
            last_time = current_time;

            return;
        }

        // A cycle position left over from a longer row is reset, e.g. 3 after three presses of key
        // 7 falls back to 0 on the one-character row 0.
        cycle_id = cycle_id < KEY_TABLE[current_key_table_id].length ? cycle_id : 0;

        // The same key within CYCLE_DELAY, or the first key after construction or clear,
        // overwrites the last character: from "_", KEY_NUM2 gives "A", then "B", "C", "2" and back
        // to "A".
        if ((key == last_key && current_time - last_time < CYCLE_DELAY) || last_key == 0 || last_time == 0)
        {
            user_input = user_input.substring(0, user_input.length() - 1) + KEY_TABLE[current_key_table_id][cycle_id];
            cycle_id = cycle_id < KEY_TABLE[current_key_table_id].length - 1 ? cycle_id + 1 : 0;
            wait = false;
        }
        else
        {
            // A different key fills an open slot, or appends when the last character is still
            // pending and there is room; otherwise the text stays unchanged.
            if (user_input.endsWith("_"))
            {
                cycle_id = 0;
                user_input = user_input.substring(0, user_input.length() - 1) + KEY_TABLE[current_key_table_id][cycle_id++];
                wait = true;
            }
            else if (user_input.length() < maxLength)
            {
                cycle_id = 0;
                user_input += KEY_TABLE[current_key_table_id][cycle_id++];
                wait = false;
            }
        }

        last_key = key;
        last_time = current_time;
    }

    public void clear()
    {
        user_input = "_";
        last_time = current_time = 0;
        cycle_id = 0;
        last_key = 0;
        wait = true;
    }

    public String getCurrentUserInput()
    {
        return user_input;
    }

    /**
     * True within CYCLE_DELAY of the last key, or while wait is set.
     */
    public boolean isCycling()
    {
        return current_time - last_time < CYCLE_DELAY || wait;
    }

    // maps a key bit to its row in KEY_TABLE
    private int keyMapHash(final int key)
    {
        // KEY_NUM1 to KEY_NUM9 and KEY_STAR select rows 0 to 9, KEY_NUM0 selects row 10 and
        // KEY_POUND selects row 11. Any other value, including combined bits, gives -1.
        switch (key)
        {
            case AEModule.KEY_NUM0:
                return 10;

            case AEModule.KEY_NUM1:
                return 0;

            case AEModule.KEY_NUM2:
                return 1;

            case AEModule.KEY_NUM3:
                return 2;

            case AEModule.KEY_NUM4:
                return 3;

            case AEModule.KEY_NUM5:
                return 4;

            case AEModule.KEY_NUM6:
                return 5;

            case AEModule.KEY_NUM7:
                return 6;

            case AEModule.KEY_NUM8:
                return 7;

            case AEModule.KEY_NUM9:
                return 8;

            case AEModule.KEY_STAR:
                return 9;

            case AEModule.KEY_POUND:
                return 11;
        }

        return -1;
    }
}
