/*
 * City structure that keeps population and stock counts, grows and produces over time, and stores
 * the armies standing in it. Each run() tick calls selfJudge, advances a counter, and applies
 * birth() every 100 ticks and produce() every 10. archeryProductPercent divides artisan output
 * between archery and weapons. As a CreatureStorable it keeps armies in armyCollection, and adding
 * or removing one fires a state change followed by a creature event. makeArmy creates a commander
 * and an army on the city's cell and schedules the army directly.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

public class City extends Structure implements RunnableUnit, CreatureStorable{

	boolean isAuto;
	int civilian;
	int soldier;
	int artisan;
	int archeryProductPercent; // artisan * archeryProductPercent/100 = number of artisans who product archery
	int weapon;
	int horse;
	int archery;
	/**
	 * Holds stored creatures; Vector accepts duplicates and keeps insertion order.
	 */
	Vector armyCollection = new Vector();

/**
 * notification
 */
	Vector creatureStorableListeners = new Vector();

/**
 * コンストラクタ
 */
	public City(int x, int y, Board board, Direction direction, int nationality){
		super(x, y, board, direction, nationality);
		init();
	}

	public int getCivilian(){
		return civilian;
	}

	public void setCivilian(int civilian){
		this.civilian = civilian;
	}

	public int getArtisan(){
		return artisan;
	}

	public void setArtisan(int artisan){
		this.artisan = artisan;
	}

	public int getSoldier(){
		return soldier;
	}

	public void setSoldier(int soldier){
		this.soldier = soldier;
	}

	public int getWeapon(){
		return weapon;
	}

	public void setWeapon(int weapon){
		this.weapon = weapon;
	}

	public int getHorse(){
		return horse;
	}

	public void setHorse(int horse){
		this.horse = horse;
	}

	public int getArchery(){
		return archery;
	}

	public void setArchery(int archery){
		this.archery = archery;
	}

	public int getArcheryProductPercent(){
		return this.archeryProductPercent;
	}

	public void setArcheryProductPercent(int archeryProductPercent){
		this.archeryProductPercent = archeryProductPercent;
	}

	public Vector getArmyCollection(){
		return armyCollection;
	}

	public void init(){
		civilian = 100000;
		artisan = 5000;
		soldier = 10000;
		// hp starts as civilians plus soldiers, 110000, which keeps checkExistence true while it
		// stays positive.
		hp = civilian + soldier;
		weapon = 10000;
		horse = 10000;
		archery = 5000;
		archeryProductPercent = 25;
	}

	private int counter;
	
	public void run(){
		selfJudge();
		counter ++;
		// produce() runs once every 10 ticks; on tick 100 birth() runs first and the reset counter 0
		// passes the %10 test.
		if( counter >= 100 ){
			birth();
			counter = 0;
		}
		if( counter % 10 == 0 ){
			produce();
		}
	}

	public void produce(){
		// Output is per whole hundred artisans: 5000 artisans at 25 percent give 50*25 = 1250
		// archery and 50*75 = 3750 weapons, and fewer than 100 artisans give nothing.
		archery += (artisan / 100) * archeryProductPercent;
		weapon += (artisan / 100) * (100 - archeryProductPercent);
	}

	public void conscript(int conscript){

	}

	public void makeArmy(int number){
		// An army is formed only while the cell's ground holds no creature; it is placed with
		// setCreature and added to the runnable list by hand.
		if( board.getCreature(x, y) == null ){
			Commander commander = new Commander(x, y, null, null, 1, null, false);
			Army army = new Army(x, y, board, new Direction(Direction.UP), nationality, Army.TAKEDA_TROOPS, board.getGround(x, y), true, commander);
			// Links the commander to the army, which could only be built once the commander
			// existed.
			commander.setArmy(army);
			board.setCreature(x, y, army);
			board.getRunnableUnitList().add(army);
		}
	}

	public void birth(){
		// Grows civilians by 1 percent with integer division: 100000 becomes 101000, and the
		// result is capped at 3000000.
		civilian = civilian/100 + civilian ;
		if( civilian >= 3000000 ){
			civilian = 3000000;
		}
		fireStateChanged();
	}

	public void show(Graphics g, int x, int y, UnitGraphicsEngine engine, Component c, Direction d){
		engine.show(g, x, y, this, c, d);
	}

	public boolean contains(int x, int y, UnitGraphicsEngine engine){
		return engine.contains(x, y, this);
	}

	public void clicked(UnitController controller){
		controller.clicked(this);
	}
	
/**
 * move
 */
	protected void move(){
	}
	
/**
 * selfJudge
 */
	void selfJudge(){
	}

/**
 * exist
 */
	public boolean checkExistence(){
		// Alive only while hp is positive and the board still holds this city as the structure on
		// its cell.
		if( hp > 0 ){
			if( this == board.getStructure(x, y) ){
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

/**
 * remove
 */
	public void remove(){
		// Clears the cell only if it still holds this city, so a replacement structure stays; the
		// city leaves the runnable list in both cases.
		if( this == board.getStructure(x, y) ){
			board.removeStructure(x, y);
		}
		board.getRunnableUnitList().remove(this);
	}

/**
 * getCreature
 */
	public Creature getCreature(){
		return null;
	}

/**
 * contains
 */
	public boolean contains(Creature c){
		return armyCollection.contains(c);
	}

/**
 * setCreature
 */
	public boolean setCreature(Creature c){
		// Vector.add returns true, so the creature is always stored, moved to the city's
		// coordinates and announced.
		if ( armyCollection.add(c) == true ){
			c.setX(x);
			c.setY(y);
			fireStateChanged();
			fireCreatureAdded(c);
			return true;
		} else {
			return false;
		}
	}

/**
 * removeCreature
 */
	public boolean removeCreature(){
		return true;
	}

/**
 * removeCreature
 */
	public boolean removeCreature(Creature c){
		// Removes the first matching entry; an unknown creature returns false and fires no events.
		if ( armyCollection.remove(c) == true ){
			fireStateChanged();
			fireCreatureRemoved(c);
			return true;
		} else {
			return false;
		}
	}

/**
 * methods for listeners
 */
	public void addCreatureStorableListener(CreatureStorableListener listener){
		creatureStorableListeners.add(listener);
	}

	public void removeCreatureStorableListener(CreatureStorableListener listener){
		creatureStorableListeners.remove(listener);
	}

	public void fireCreatureAdded(Creature creature){
		// Events raised while the notifying flag is set are dropped rather than nested.
		if ( notifying == true ) return;
		notifying = true;
		Object[] listenerArray;
		synchronized(this) {
			listenerArray = creatureStorableListeners.toArray();
		}
		CreatureStorableEvent cse = new CreatureStorableEvent(this, creature);
		for(int i = listenerArray.length - 1; i >= 0 ; i--){
			((CreatureStorableListener)listenerArray[i]).creatureAdded(cse);
		}
		notifying = false;
	}

	public void fireCreatureRemoved(Creature creature){
		if ( notifying == true ) return;
		notifying = true;
		Object[] listenerArray;
		synchronized(this) {
			listenerArray = creatureStorableListeners.toArray();
		}
		CreatureStorableEvent cse = new CreatureStorableEvent(this, creature);
		for(int i = listenerArray.length - 1; i >= 0 ; i--){
			((CreatureStorableListener)listenerArray[i]).creatureRemoved(cse);
		}
		notifying = false;
	}

}
