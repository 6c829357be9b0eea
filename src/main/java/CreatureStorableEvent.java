/*
 * Event whose source is the CreatureStorable and which carries the creature that was added or
 * removed.
 */
import java.util.EventObject;

/**
 * <p>CreatureStorableのイベントです</p>
 */

public class CreatureStorableEvent
    extends EventObject {
  Creature creature;

  public CreatureStorableEvent(CreatureStorable creatureStorable, Creature creature) {
    super(creatureStorable);
    this.creature = creature;
  }

  public Creature getCreature(){
    return creature;
  }
}
