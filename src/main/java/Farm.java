/*
 * Farmland structure whose seeds, crops and weeds change through worker actions and through its
 * own run step. plant, harvest and weed each move or clear at most the hand's farm power, and
 * plant acts only in the planting month reported by Time. run turns a random share of seeds into
 * crops in the harvest month and loses a random amount to weeds. It also adds one seed on every
 * call.
 */
import java.awt.Component;
import java.awt.Graphics;

/**
 * <p>農地を表す施設です</p>
 */

public class Farm extends Structure
    implements RunnableUnit {
  int fertility; //肥沃度
  int seedsArea; //播くことが出来る種量
  int harvestTimeMonth; //収穫時期
  int plantTimeMonth; //作付け時期
  int seeds; //種量
  int harvestCrops; //収穫作物量
  int weeds; //雑草の量

  public Farm(int x, int y, Board board, int seedsArea, int nationality) {
    super( x, y, board, new Direction(Direction.UP), nationality);
    this.seedsArea = seedsArea;
    init();
  }

  public void init() {
    name = "農地";
    fertility = 50;
    harvestTimeMonth = 6;
    plantTimeMonth = 10;
  }

  /**
   *作付け時期であれば、handの持つ種を耕地へ植えます
   *@param hand 種を植える作業者
   */
  public void plant(FarmHand hand) {
    if(plantTimeMonth != Time.getInstance().getMonth()) {
      return;
    }
    synchronized(hand) {
      // Moves the smallest of three amounts: the farm power, the hand's seeds and the free space
      // (seedsArea minus seeds). Example: power 5, 20 seeds in hand and 98 of 100 sown moves 2 and
      // fills the field.
      if(hand.getFarmPower() < hand.getSeeds()) {
        if (hand.getFarmPower() < seedsArea - seeds) {
          hand.subSeeds(hand.getFarmPower());
          seeds += hand.getFarmPower();
        } else {
          hand.subSeeds(seedsArea - seeds);
          seeds = seedsArea;
        }
      } else {
        if(hand.getSeeds() < seedsArea - seeds) {
          seeds += hand.getSeeds();
          hand.setSeeds(0);
        } else {
          hand.subSeeds(seedsArea - seeds);
          seeds = seedsArea;
        }
      }
    }
  }

  /**
   *耕地から収穫した作物をhandへ渡し、その量を返します
   */
  public int harvest(FarmHand hand) {
    int tmp;
    // Hands over the smaller of farm power and stored crops, and returns that amount.
    if(hand.getFarmPower() < harvestCrops) {
      tmp = hand.getFarmPower();
      harvestCrops -= tmp;
      hand.addCrops(tmp);
    } else {
      tmp = harvestCrops;
      harvestCrops = 0;
      hand.addCrops(tmp);
    }
    return tmp;
  }


  public void weed(FarmHand hand) {
    weeds -= hand.getFarmPower();
    if(0 > weeds) {
      weeds = 0;
    }
  }

  public int getOffensivePower(Direction direction) {
    return 2;
  }

  /**
   * 守備力を返します
   */
  public int getDefensivePower(Direction direction) {
    return 2;
  }

  public void show(Graphics g, int x, int y,
                   UnitGraphicsEngine engine, Component c, Direction direction) {
    engine.show(g, x, y, this, c, direction);
  }

  public void run() {
    if(harvestTimeMonth == Time.getInstance().getMonth()) {
      // Converts between 0 and seeds seeds at random, and each converted seed yields fertility
      // crops. Example: 4 seeds give 200 crops at fertility 50.
      int tmp = (int)((1 + seeds) * Math.random());
      harvestCrops += tmp  * fertility;
      seeds -= tmp;
    }
    // Weed loss comes off both seeds and crops, and each is floored at zero.
    int tmp = (int)(weeds * Math.random());
    seeds -= tmp;
    if (0 > seeds) {
      seeds = 0;
    }
    harvestCrops -= tmp  * fertility;
    if (0 > harvestCrops) {
      harvestCrops = 0;
    }
    seeds++;
  }

}
