/*
 * Forest structure with nationality 0, fixed attack and defense of 4, and an age that rises by one
 * on each run call while Time reports month 7.
 */
import java.awt.Component;
import java.awt.Graphics;

/**
 * <p>森林を表す施設です</p>
 */

public class Forest extends Structure
    implements RunnableUnit {
  int trees; //木の量
  int age; //平均年齢

  /**
   * A forest always has nationality 0 and faces UP.
   */
  public Forest(int x, int y, Board board, int trees, int age) {
    super( x, y, board, new Direction(Direction.UP), 0);
    this.trees = trees;
    this.age = age;
    init();
  }

  public void init() {
    name = "森林";
  }

  public int getAge() {
    return age;
  }


  public int getOffensivePower(Direction direction) {
    return 4;
  }

  /**
   * 守備力を返します
   */
  public int getDefensivePower(Direction direction) {
    return 4;
  }

  public void show(Graphics g, int x, int y,
                   UnitGraphicsEngine engine, Component c, Direction direction) {
    engine.show(g, x, y, this, c, direction);
  }


  /**
   * Ages once per call during month 7, so the yearly increase depends on how often run is called
   * in that month.
   */
  public void run() {
    if(7 == Time.getInstance().getMonth()) {
      age ++;
    }
  }
}
