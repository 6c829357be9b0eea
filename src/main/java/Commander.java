/*
 * Soldier-type unit that is also marked Horse, with a link to the Army it belongs to and fixed
 * starting stats set in init. Its removal clears it from its board cell and from the runnable-unit
 * list.
 */
import java.awt.Component;
import java.awt.Graphics;

/**
 * <p>ユニットを特殊な能力付きで扱うユニットです</p>
 */

public class Commander extends Soldier
    implements Horse {
  Army army = null;

  public Commander(int x, int y, Board board, Direction direction,
                   int nationality) {
    super( x, y, board, direction, nationality);
  }

  public Commander(int x, int y, Board board, Direction direction,
                   int nationality, Unit target, boolean auto) {
    super( x, y, board, direction, nationality,  target, auto);
  }

  public void init() {
    maxHP = 100;
    hp = 100;
    offensivePower = 1;
    defensivePower = 5;
    presentSpeed = 0;
    maxSpeed = 4;
    acceleration = 2;
    attackSpeed = 4;
    movementPower = 0;
    attackSpeedPower = 0;
  }
  /**
   *ユニットが所属する軍を返します
   */
  public Army getArmy() {
    return army;
  }

  /**
   *ユニットが所属する軍を設定します
   */
  public void setArmy(Army a) {
    army = a;
  }

  /**
   *ユニットを描画します
   */
  public void show(Graphics g, int x, int y,
                   UnitGraphicsEngine engine, Component c, Direction direction) {
    engine.show(g, x, y, this, c, direction);
  }

  /**
   *自分自身を消滅させます
   */
  public void remove() {
    // The board's speed is set to zero before this unit is taken off.
    board.setSpeed(0);
    // The cell is cleared only when this unit is the one stored there, so another unit on the same
    // cell is not removed.
    if(this == board.getUnit(x, y)) {
      board.removeUnit(x, y);
    }
    board.getRunnableUnitList().remove(this);
  }

}
