/*
 * Callbacks for a creature being added to, or removed from, a CreatureStorable.
 */
import java.util.EventListener;

/**
 * <p>CreatureStorableのリスナーです</p>
 */

public interface CreatureStorableListener
    extends EventListener {
  public void creatureAdded(CreatureStorableEvent e);
  public void creatureRemoved(CreatureStorableEvent e);
}
