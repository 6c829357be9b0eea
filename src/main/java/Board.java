/*
 * Fixed-size grid of units in which each cell is expected to hold a Ground. The structure and
 * creature methods cast the cell to Ground and delegate to it, and any coordinate outside the grid
 * yields null or false instead of an exception. Units placed with the firstSet methods are
 * scheduled in the runnable list, which shares one Time object with the flying list, and the board
 * subscribes to them. The board relays their state and move events to its own listeners. remove()
 * stops time before clearing every cell and dropping both lists.
 */
import java.util.Vector;

/**
 * Board Class
 */
public class Board implements UnitListener{
	/**
	 * Indexed [x][y]; an in-range cell must hold a Ground before any structure or creature method
	 * is called on it.
	 */
	Unit[][] square;
	int sizeX;
	int sizeY;
	RunnableUnitList runnableUnitList;
	RunnableUnitList flyingUnitList;
	Time time;

/**
 * notification
 */
		boolean notifying;
		Vector listeners = new Vector();

/**
 * コンストラクタ
 */
	public Board(int sizeX, int sizeY, Time time){

		this.time = time;

		this.sizeX = sizeX;
		this.sizeY = sizeY;
		square = new Unit[sizeX][sizeY];		
		for( int y=0; y<sizeY; y++ ){
			for( int x=0; x<sizeX; x++ ){
				square[x][y] = null;
			}
		}

		// Both lists share one Time, so setSpeed changes the pace of both.
		flyingUnitList = new RunnableUnitList(time);
		runnableUnitList = new RunnableUnitList(time);

	}

	public void remove(){
		// Speed drops to 0 before cells are cleared; afterwards getFlyingUnitList and
		// getRunnableUnitList return null.
		setSpeed(0);

		for( int y=0; y<sizeY; y++ ){
			for( int x=0; x<sizeX; x++ ){
				removeUnit(x, y);
			}
		}
		flyingUnitList = null;
		runnableUnitList = null;
	}

	public RunnableUnitList getFlyingUnitList(){
		return flyingUnitList;
	}

	public RunnableUnitList getRunnableUnitList(){
		return runnableUnitList;
	}

	public int getSizeX(){
		return sizeX;
	}

	public int getSizeY(){
		return sizeY;
	}

	public void setSpeedObj(Time time){
		this.time = time;
	}

	public void setSpeed(int speed){
		this.time.setSpeed(speed);
	}

	public Time getSpeedObj(){
		return time;
	}

	public int getSpeed(){
		return time.getSpeed();
	}

	public void startAllUnit(){
		runnableUnitList.start();
		flyingUnitList.start();
	}
	
	public Unit getUnit(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY )
			return square[x][y];
		else
			return null;
	}
	
	public boolean setUnit(int x, int y, Unit unit){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			square[x][y] = unit;
			return true;
		} else {
			return false;
		}
	}

	public void removeUnit(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			square[x][y] = null;
		}
	}
	
	/**
	 * Same cell as getUnit, cast to Ground; an empty in-range cell gives null.
	 */
	public Ground getGround(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return (Ground)square[x][y];
		} else {
			return null;
		}
	}

	public boolean setGround(int x, int y, Ground ground){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			square[x][y] = ground;
			return true;
		} else {
			return false;
		}
	}

	public void removeGround(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			square[x][y] = null;
		}
	}

	public Structure getStructure(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return ((Ground)square[x][y]).getStructure();
		} else {
			return null;
		}
	}

	public boolean setStructure(int x, int y, Structure s){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			((Ground)square[x][y]).setStructure(s);
			return true;
		} else {
			return false;
		}
	}

	public void removeStructure(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			((Ground)square[x][y]).removeStructure();
		}
	}

	public Creature getCreature(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return ((Ground)square[x][y]).getCreature();
		} else {
			return null;
		}
	}

	public boolean contains(int x, int y, Creature c){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return ((Ground)square[x][y]).contains(c);
		} else {
			return false;
		}
	}

	public boolean setCreature(int x, int y, Creature c){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return ((Ground)square[x][y]).setCreature(c);
		} else {
			return false;
		}
	}

	public boolean removeCreature(int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return ((Ground)square[x][y]).removeCreature();
		} else {
			return false;
		}
	}
	
	public boolean removeCreature(int x, int y, Creature c){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			return ((Ground)square[x][y]).removeCreature(c);
		} else {
			return false;
		}
	}

	/**
	 * Places the creature on the target before removing it from the origin, so a refused target
	 * leaves it where it was. ox and oy are read first because a storing cell such as
	 * City.setCreature rewrites the creature's x and y.
	 */
	public boolean moveCreature(Creature creature, int x, int y){
		if( 0 <= x && x < sizeX && 0 <= y && y < sizeY ){
			int ox = creature.getX();
			int oy = creature.getY();
			if (setCreature(x, y, creature) == true){
				removeCreature(ox, oy, creature);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * First placement of a creature: besides setting the cell, it schedules the creature and
	 * subscribes the board to it, which plain setCreature does not do.
	 */
	public boolean firstSetCreature(int x, int y, Creature creature){
		if (setCreature(x, y, creature) == true){
			getRunnableUnitList().add(creature);
			creature.addUnitListener( this );
			return true;
		} else {
			return false;
		}
	}
	
	public boolean firstSetGround(int x, int y, Ground ground){
		if (setGround(x, y, ground) == true){
			// Only grounds that are RunnableUnit are scheduled, but the board listens to every
			// ground.
			if(ground instanceof RunnableUnit)
				getRunnableUnitList().add((RunnableUnit)ground);
			ground.addUnitListener( this );
			return true;
		} else {
			return false;
		}
	}

	public boolean firstSetStructure(int x, int y, Structure structure){
		if (setStructure(x, y, structure) == true){
			if(structure instanceof RunnableUnit)
				getRunnableUnitList().add((RunnableUnit)structure);
			structure.addUnitListener( this );
			return true;
		} else {
			return false;
		}
	}

/**
 * methods for UnitListener
 */
	public void stateChanged(UnitEvent ue){
		// The flag drops events raised while a dispatch is in progress, so a listener that
		// triggers further unit events does not recurse through the board.
		if ( notifying == true ) return;
		notifying = true;
		Object[] listenerArray;
		synchronized(this) {
			// Snapshot taken under the lock so listeners may add or remove listeners during
			// dispatch; delivery runs from the last registered to the first.
			listenerArray = listeners.toArray();
		}
		for(int i = listenerArray.length - 1; i >= 0 ; i--){
			((UnitListener)listenerArray[i]).stateChanged(ue);
		}
		notifying = false;
	}

	public void moved(UnitEvent ue){
		if ( notifying == true ) return;
		notifying = true;
		Object[] listenerArray;
		synchronized(this) {
			listenerArray = listeners.toArray();
		}
		for(int i = listenerArray.length - 1; i >= 0 ; i--){
			((UnitListener)listenerArray[i]).moved(ue);
		}
		notifying = false;
	}

/**
 * methods for listeners
 */
	public void addUnitListener(UnitListener listener){
		listeners.add(listener);
	}

	public void removeUnitListener(UnitListener listener){
		listeners.remove(listener);
	}
}
