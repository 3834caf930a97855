/*
 * Ordered collection of enemies kept in an exact-size array that is replaced on every add or
 * removal. The array is null whenever the set is empty, which is what isEmpty tests. Enemies join
 * through addEnemy or addEnemySet and are told their set, and removal matches by reference.
 */
package SyraVex;

public class SCEnemySet {

    private SCEnemy[] enemy = null;

    public SCEnemy[] getEnemies() {
        return enemy;
    }

    public void addEnemy(final SCEnemy enemy) {
        if (enemy == null)
            return;

        if (this.enemy == null) {
            this.enemy = new SCEnemy[1];

            this.enemy[0] = enemy;
        } else {
            final SCEnemy[] new_enemy = new SCEnemy[this.enemy.length + 1];

            System.arraycopy(this.enemy, 0, new_enemy, 0, this.enemy.length);

            new_enemy[this.enemy.length] = enemy;

            this.enemy = new_enemy;
        }

        enemy.setEnemySet(this);
    }

    /**
     * Appends the other set's members in order without changing the other set, so each member is
     * then in both arrays but is told only of this one.
     */
    public void addEnemySet(final SCEnemySet enemy_set) {
        if (enemy_set == null || enemy_set.isEmpty())
            return;

        if (enemy == null) {
            enemy = new SCEnemy[enemy_set.getEnemies().length];

            System.arraycopy(enemy_set.getEnemies(), 0, enemy, 0, enemy_set.getEnemies().length);
        } else {
            final SCEnemy[] new_enemy = new SCEnemy[enemy.length + enemy_set.getEnemies().length];

            System.arraycopy(enemy, 0, new_enemy, 0, enemy.length);
            System.arraycopy(enemy_set.getEnemies(), 0, new_enemy, enemy.length, enemy_set.getEnemies().length);

            enemy = new_enemy;
        }

        for (int i = 0; i < enemy_set.getEnemies().length; i++)
            enemy_set.getEnemies()[i].setEnemySet(this);
    }

    public void removeEnemySet(final SCEnemySet enemy_set) {
        if (enemy_set == null || enemy_set.isEmpty() ||
            enemy == null)
            return;

        for (int i = 0; i < enemy_set.getEnemies().length; i++)
            removeEnemy(enemy_set.getEnemies()[i]);
    }

    public void removeEnemy(final SCEnemy enemy) {
        if (this.enemy == null)
            return;

        for (int i = 0; i < this.enemy.length; i++) {
            // Only the first reference match is removed; an absent enemy changes nothing.
            if (this.enemy[i] == enemy) {
                // Removing the only member returns the set to empty.
                if (this.enemy.length == 1) {
                    this.enemy= null;

                    return;
                } else {
                    enemy.setHitpoints(0);

                    final SCEnemy[] new_enemy = new SCEnemy[this.enemy.length - 1];

                    // Copies the slots on either side of index i, e.g. with length 4 and i of 1,
                    // slots 0, 2 and 3 are kept.
                    System.arraycopy(this.enemy, 0, new_enemy, 0, i);
                    System.arraycopy(this.enemy, i + 1, new_enemy, i, this.enemy.length - i - 1);

                    this.enemy = new_enemy;

                    break;
                }
            }
        }
    }

    /**
     * Clears the old array's slots before dropping it, which also empties that array for any
     * caller still holding it from getEnemies.
     */
    public void removeAllEnemies() {
        if (enemy != null)
            for (int i = 0; i < enemy.length; i++)
                enemy[i] = null;

    	enemy = null;
    }

    public boolean isEmpty() {
        return enemy == null;
    }

    public void update(final int elapsed_time) {
        for (int i = 0; enemy != null && i < enemy.length; i++) {
            enemy[i].update(elapsed_time);
        }
    }
}
