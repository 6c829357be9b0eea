/**
 * <p>Creatureを格納することが出来るユニットに実装するインターフェースです</p>
 */

public interface CreatureStorable {
  public Creature getCreature();
  public boolean contains(Creature creature);
  /**
   * Returns whether the creature was placed; Ground returns false when its own slot is occupied.
   */
  public boolean setCreature(Creature creature);
  public boolean removeCreature();
  /**
   * Removes only this creature and returns whether it was found.
   */
  public boolean removeCreature(Creature creature);
  public void fireCreatureAdded(Creature creature);
  public void fireCreatureRemoved(Creature creature);
}
