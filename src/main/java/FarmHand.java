/**
 * <p>農地で作業することの出来るユニットに実装するインターフェースです</p>
 */

public interface FarmHand {
  /**
   * The most that one plant, harvest or weed call on Farm can move or clear.
   */
  public int getFarmPower();
  public int getSeeds();
  public void setSeeds(int seeds);
  public void addSeeds(int seeds);
  public void subSeeds(int seeds);
  public int getCrops();
  public void setCrops(int crops);
  public void addCrops(int crops);
  public void subCrops(int crops);
}
