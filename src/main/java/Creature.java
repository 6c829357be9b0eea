/*
 * Abstract base for units that move on the board, holding a target unit, auto-walk and walking
 * flags, a speed limit and movement power. Both constructors set target and auto, then call the
 * overridable init, where subclasses set their stats. selfJudge steers toward the target and
 * reports the change through fireStateChanged. checkExistence and remove tie the unit's life to
 * its board cell and the runnable list.
 */
import java.awt.Component;
import java.awt.Graphics;

/**
 * <p>移動可能なユニットの抽象クラスです</p>
 */

public abstract class Creature extends Unit
    implements RunnableUnit {
  boolean auto; //自動歩行中か否か
  Unit target= null; //ダイナミック歩行中の目的地
  boolean walking = true; //歩行中か否か
  int maxSpeed; //スピード
  int movementPower; ///Boardごとの移動力


  public Creature(int x, int y, Board board, Direction direction, int nationality) {
    super( x, y, board, direction, nationality);
    target = null;
    auto = false;
    // init runs inside this constructor, before any subclass field initializers. A subclass
    // initializer would therefore overwrite whatever init assigned to that field.
    init();
  }

  public Creature(int x, int y, Board board, Direction direction, int nationality,
                 Unit target, boolean auto) {
    super( x, y, board, direction, nationality);
    this.target = target;
    this.auto = auto;
    init();
  }

  public void init() {
    hp = 100;
    maxSpeed = 2;
    movementPower = 0;
  }

  public void run(){}

  /**
   * ユニットを表示します
   */
  public void show(Graphics g, int x, int y,
                   UnitGraphicsEngine engine, Component c, Direction direction){
    engine.show(g, x, y, this, c, direction);
  }

  protected void move(){}

  /**
   *自動歩行の有無を設定します
   */
  public void setAuto(boolean auto) {
    this.auto = auto;
  }

  /**
   *自動歩行をしているか否かを返します
   */
  public boolean getAuto() {
    return auto;
  }

  /**
   *自分の方向を自動決定します
   */
  void selfJudge() {
    // Without a target nothing changes, not even walking. Arrival needs exact coordinate equality;
    // otherwise the heading is recomputed toward the target on each call and listeners are told.
    if(target != null) {
      if(x == target.getX() && y == target.getY()) {
        walking = false;
      } else {
        walking = true;
        direction.calculateDirectionStoD(x, y, target.getX(), target.getY());
        fireStateChanged();
      }
    }
  }

  /**
   *歩行させる目的地を設定します
   */
  public void setTarget(Unit t) {
    target = t;
  }

  /**
   * 目的地を返します
   */
  public Unit getTarget() {
    return target;
  }

  /**
   * 歩行中か否かの情報を返します
   */
  public boolean getWalking() {
    return walking;
  }

  /**
   * 歩行の有無を設定します。
   */
  public void setWalking(boolean walking) {
    this.walking = walking;
  }

  public boolean checkExistence() {
    // A unit with hp of zero or below counts as gone even if it is still on the board; otherwise
    // it exists only while the board holds it at its own x and y.
    if(hp > 0) {
      return board.contains(x, y, this);
    } else {
      return false;
    }
  }

  /**
   * 自分自身ごと消滅させます
   */
  public void remove() {
    // Clears the cell only when this creature is the one stored there, so a creature already
    // replaced does not evict the newcomer. It leaves the runnable list in either case.
    if(this == board.getCreature(x, y)) {
      board.removeCreature(x, y);
    }
    board.getRunnableUnitList().remove(this);
  }

}
