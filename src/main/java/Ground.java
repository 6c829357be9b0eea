/*
 * Terrain cell that holds at most one structure and one creature and supplies movement cost and
 * combat modifiers for its position. When the structure is itself CreatureStorable, creature
 * storage is passed to it, so the creature can sit inside the structure instead of in this cell's
 * own slot. Movement cost comes from the structure if one is present, otherwise from the terrain
 * kind, scaled by 10 for straight moves and 14 for diagonals. Attack and defense add the terrain
 * kind to the structure's values.
 */
import java.awt.Component;
import java.awt.Graphics;

/**
 * <p>地面を表すユニットです</p>
 */

public class Ground extends Unit
    implements CreatureStorable {
  Structure structure = null; //このground上に置かれているstructure
  Creature creature = null; //このground上にいるcreature
  /**
   * One of the constants below, -4 to 4. It is also added as-is to attack and defense, so water
   * lowers them and high ground raises them.
   */
  int groundKind;

  static final int DEEP_WATER = -4;
  static final int SHALLOW_WATER = -3;
  static final int SWAMP = -2;
  static final int LOW_LAND = -1;
  static final int PLAIN_LAND = 0;
  static final int HIGH_LAND = 1;
  static final int HILL_LAND = 2; //丘陵地帯
  static final int LOW_MOUNTAIN = 3; //低い山
  static final int HIGH_MOUNTAIN = 4;

  /**
   * Only shallow water gets its own name; every other kind, deep water included, gets the
   * plain-land name. This constructor passes a null direction.
   */
  public Ground(int x, int y, Board board, int groundKind) {
    super( x, y, board, null, 0);
    this.groundKind = groundKind;
    if(groundKind == Ground.SHALLOW_WATER) {
      name = "浅い水地";
    } else {
      name = "平地";
    }
  }

  public Ground(int x, int y, Board board, Direction direction, int groundKind) {
    super( x, y, board, direction, 0);
    this.groundKind = groundKind;
    if(groundKind == Ground.SHALLOW_WATER) {
      name = "浅い水地";
    }  else {
      name = "平地";
    }
  }

  /**
   *このグランド上に置かれている施設を返します
   */
  public Structure getStructure() {
    return structure;
  }

  /**
   *このグランド上に施設を設置します
   */
  public void setStructure(Structure structure) {
    this.structure = structure;
  }

  /**
   *このグランド上に置かれている施設を撤去します
   */
  public void removeStructure() {
    structure = null;
  }

  /**
   *このグランド上にいるクリーチャーを返します
   */
  public Creature getCreature() {
    return creature;
  }

  public boolean contains(Creature creature) {
    // Checks this cell's own slot first, then a storing structure.
    if(this.creature == creature) {
      return true;
    } else if(structure instanceof CreatureStorable) {
      return ((CreatureStorable)structure).contains(creature);
    }
    return false;
  }

  /**
   *このグランド上にクリーチャーを設置します
   */
  public boolean setCreature(Creature creature) {
    // With a storing structure, placement goes entirely to it and this cell's own slot is not
    // used. Otherwise only an empty slot accepts, and the creature's coordinates are moved to this
    // cell. An occupied slot returns false and changes nothing.
    if(structure instanceof CreatureStorable) {
      return ((CreatureStorable)structure).setCreature(creature);
    } else {
      if(this.creature == null) {
        this.creature = creature;
        creature.setX(x);
        creature.setY(y);
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * このグランド上に存在しているクリーチャーを削除します
   */
  public boolean removeCreature() {
    // Clears this cell's own creature first; the structure is asked only when that slot is empty.
    if(creature != null) {
      creature = null;
      return true;
    } else {
      if(structure instanceof CreatureStorable) {
        return ((CreatureStorable)structure).removeCreature();
      }
      return false;
    }
  }

  /**
   * このグランド上に存在しているクリーチャーを削除します
   */
  public boolean removeCreature(Creature creature) {
    if(this.creature == creature) {
      this.creature = null;
      return true;
    } else {
      if(structure instanceof CreatureStorable) {
        return ((CreatureStorable)structure).removeCreature(creature);
      }
      return false;
    }
  }

  /**
   * No listeners are kept, so these notifications do nothing.
   */
  public void fireCreatureAdded(Creature creature){}

  public void fireCreatureRemoved(Creature creature){}

  public int getGroundKind() {
    return groundKind;
  }

  public int getRestraint(Direction direction) {
    // Cost multiplier of 10 for straight moves and 14 for diagonals, close to ten times the square
    // root of two. direction must not be null. Example: a diagonal move onto plain land with no
    // structure costs 2 * 14 = 28.
    int ratio = 10;
    switch(direction.getDirection()) {
      case Direction.UP_RIGHT:
      case Direction.DOWN_RIGHT:
      case Direction.DOWN_LEFT:
      case Direction.UP_LEFT:
        ratio = 14;
        break;
    }
    if(structure != null) {
      // A structure's restraint replaces the terrain's restraint rather than adding to it.
      return structure.getRestraint(direction) * ratio;
    } else {
      return getGroundRestraint(direction) * ratio;
    }
  }

  /**
   * direction is ignored, and HIGH_MOUNTAIN and any unlisted kind fall to the default of 4.
   */
  public int getGroundRestraint(Direction direction) {
    int restraint;
    switch(groundKind) {
      case Ground.DEEP_WATER:
        restraint = 6;
        break;
      case Ground.SHALLOW_WATER:
      case Ground.LOW_MOUNTAIN:
        restraint = 5;
        break;
      case Ground.SWAMP:
      case Ground.HIGH_LAND:
        restraint = 4;
        break;
      case Ground.LOW_LAND:
      case Ground.HILL_LAND:
        restraint = 3;
        break;
      case Ground.PLAIN_LAND:
        restraint = 2;
        break;
      default:
        restraint = 4;
    }
    return restraint;
  }

  public int getOffensivePower(Direction direction) {
    if(structure != null) {
      // Example: hill land (2) with a Farm (2) gives 4, while deep water with nothing on it gives
      // -4.
      return groundKind + structure.getOffensivePower(direction);
    } else {
      return groundKind;
    }
  }

  /**
   * 守備力を返します
   */
  public int getDefensivePower(Direction direction) {
    if(structure != null) {
      return groundKind + structure.getDefensivePower(direction);
    } else {
      return groundKind;
    }
  }

  public void show(Graphics g, int x, int y,
                   UnitGraphicsEngine engine, Component c, Direction direction) {
    engine.show(g, x, y, this, c, direction);
  }

  public void clicked(UnitController controller) {
    controller.clicked(this);
  }
}
