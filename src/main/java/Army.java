/*
 * Board creature for an army whose soldier count mirrors its hp, so damage and reinforcement both
 * go through hp. Each tick, run() drops the army once checkExistence fails. When auto is set it
 * lets selfJudge steer, then calls move(), which builds up movement power until the ground's
 * restraint allows one step forward. A blocked step becomes attack(), where each side's
 * getOffensivePower is set against the other's getDefensivePower inside attacked(). Drawing and
 * clicks are handed to the given graphics engine and controller.
 */
import java.awt.Component;
import java.awt.Graphics;

public class Army extends Creature{

	Commander commander;
	/**
	 * Mirrors hp: setNumberOfSoldier, init and attacked write both together.
	 */
	int numberOfSoldier;
	int numberOfHorse;
	int numberOfArchery;
	/**
	 * Selects the name chosen in init; the first constructor leaves it at NORMAL (0).
	 */
	int kind;
	final static int NORMAL = 0;
	final static int TAKEDA_TROOPS = 1;

	final static int TACTICS_FIELD_SIZE_X = 16;
	final static int TACTICS_FIELD_SIZE_Y = 16;

/**
 * コンストラクタ
 */
	public Army(int x, int y, Board board, Direction direction, int nationality,
					Unit ground, boolean auto, Commander commander){
		super(x, y, board, direction, nationality, ground, auto);
		this.commander = commander;
		init();
	}

	/**
	 * Assigns kind before init() because init picks the name from kind; swapping the two lines
	 * would always give the NORMAL name.
	 */
	public Army(int x, int y, Board board, Direction direction, int nationality, int kind,
					Unit ground, boolean auto, Commander commander){
		super(x, y, board, direction, nationality, ground, auto);
		this.commander = commander;
		this.kind = kind;
		init();
	}

	public int getNumberOfSoldier(){
		return numberOfSoldier;
	}

	public int getNumberOfHorse(){
		return numberOfHorse;
	}

	public int getNumberOfArchery(){
		return numberOfArchery;
	}

	public int getKind(){
		return kind;
	}

	/**
	 * Clamps only from above, then copies the result into hp; with maxHP 5000, a request of 6000
	 * stores 5000 in both fields.
	 */
	public void setNumberOfSoldier(int numberOfSoldier){
		if( numberOfSoldier > maxHP )
			numberOfSoldier = maxHP;
		this.numberOfSoldier = numberOfSoldier;
		hp = numberOfSoldier;
	}

	public Commander getCommander(){
		return commander;
	}

	public void setCommander(Commander commander){
		this.commander = commander;
	}

	/**
	 * Overwrites hp and all counts with fixed starting values, so calling it again on a damaged
	 * army restores 3000 soldiers.
	 */
	public void init(){
		if( kind == TAKEDA_TROOPS )
			name = "武田騎馬軍団";
		else
			name = "軍隊";
		hp = 3000;
		maxHP = 5000;
		maxSpeed = 2;
		movementPower = 0;
		numberOfSoldier = hp;
		numberOfHorse = 500;
		numberOfArchery = 700;
	}

	public void run(){
		// Returns right after remove() so a destroyed army neither decides nor moves this tick.
		if( checkExistence() == false ){
			remove();
			return;
		}
		if( auto == true ){
			selfJudge();
		}
		move();

	}

	public void show(Graphics g, int x, int y, UnitGraphicsEngine engine, Component c, Direction d){
		engine.show(g, x, y, this, c, d);
	}

	public void clicked(UnitController controller){
		controller.clicked(this);
	}

/**
 * move
 */
	protected void move(){
		if( walking == true ){
			
			// With maxSpeed 2 this adds 8 per walking tick: a restraint of 20 is first reached on
			// the third tick (8, 16, 24), after which the power resets to 0.
			movementPower += maxSpeed * 4;
			
			//move only once enough movement power is accumulated for the ground's restraint
			if( board.getGround(x, y).getRestraint(direction) <= movementPower ){
				movementPower = 0;
				
				int frontX = x + direction.getNextX();
				int frontY = y + direction.getNextY();
				// The origin is captured before moveCreature because placing the creature may
				// rewrite x and y (City.setCreature does), and fireMoved needs the old cell.
				int oldX = x;
				int oldY = y;
				if ( board.moveCreature(this, frontX, frontY) == true ){
					fireMoved(oldX, oldY);
				} else {
					// A refused move is taken to mean the cell is occupied; the occupant is
					// attacked only when checkEnemy accepts it, and the accumulated power is spent
					// either way.
					Army enemy = (Army)board.getCreature(frontX, frontY);
					if( checkEnemy(enemy) == true ){
						attack(enemy);
					}
				}
			}
		
		}
	}

	/**
	 * Steps one cell in the facing direction at once, ignoring walking, movement power and
	 * restraint, and does nothing if the board refuses.
	 */
	public void frontMove(){
		
			int frontX = x + direction.getNextX();
			int frontY = y + direction.getNextY();
			int oldX = x;
			int oldY = y;
			if ( board.moveCreature(this, frontX, frontY) == true ){
				fireMoved(oldX, oldY);
			}
	}

/**
 * selfJudge
 */
	public void turn(){
		selfJudge();
	}

/**
 * make tactics field
 */
	public void makeTacticsField(Army enemy){
	}

/**
 * attack
 */
	void attack(Army enemy){
		// Works on a copy so the army's own facing stays unchanged; the copy is recomputed toward
		// this army before the counterblow, so both calls must stay in this order.
		Direction direction = new Direction(this.direction);
		direction.calculateDirectionStoD(x, y, enemy.getX(), enemy.getY());
		enemy.attacked( getOffensivePower(direction), direction);
		direction.calculateDirectionStoD(enemy.getX(), enemy.getY(), x, y);
		attacked( enemy.getOffensivePower(direction), direction );
	}

/**
 * getOffensivePower
 */
	public int getOffensivePower(Direction d){
		// Ground bonus for the direction plus a quarter of hp: at hp 3000 the hp part is 750, so a
		// weakened army strikes less hard.
		int offensivePower = board.getGround(x, y).getOffensivePower(d) + (hp >> 2);

		int relativeDirection = direction.getRelativeDirection(d);
		if ( relativeDirection == Direction.UP )
			offensivePower += 0;
		else if ( relativeDirection == Direction.RIGHT )
			offensivePower += 0;
		else if ( relativeDirection == Direction.DOWN )
			offensivePower += 0;
		else if ( relativeDirection == Direction.LEFT )
			offensivePower += 0;

		return offensivePower;
	}

/**
 * getDefensivePower
 */
	public int getDefensivePower(Direction d){
		// Ground bonus plus an eighth of hp; at hp 3000 that part is 375, half the weight hp has
		// in getOffensivePower.
		int defensivePower = board.getGround(x, y).getDefensivePower(d) + (hp >> 3);

		int relativeDirection = direction.getRelativeDirection(d);
		if ( relativeDirection == Direction.UP )
			defensivePower += 0;
		else if ( relativeDirection == Direction.RIGHT )
			defensivePower += 0;
		else if ( relativeDirection == Direction.DOWN )
			defensivePower += 0;
		else if ( relativeDirection == Direction.LEFT )
			defensivePower += 0;

		return defensivePower;
	}

/**
 * search enemy
 */
	public Soldier searchEnemy(){
		// Probes at most three cells and returns the first occupant checkEnemy accepts, or null.
		Soldier enemy = null;
		Direction seekDirection = new Direction(direction);		
		int nowX = x;
		int nowY = y;
		int checkX;
		int checkY;
		checkX = nowX + seekDirection.getNextX();
		checkY = nowY + seekDirection.getNextY();
		enemy = (Soldier)board.getCreature(checkX, checkY);
		if ( checkEnemy(enemy) == false ){
			seekDirection.leftTurn();
			// Offsets accumulate on checkX and checkY, so each probe is taken from the previous
			// probe's cell rather than from the army, which is why the last step after
			// contraryTurn is doubled.
			checkX += seekDirection.getNextX();
			checkY += seekDirection.getNextY();
			enemy = (Soldier)board.getCreature(checkX, checkY);
			if ( checkEnemy(enemy) == false ){
				seekDirection.contraryTurn();
				checkX += seekDirection.getNextX() * 2;
				checkY += seekDirection.getNextY() * 2;
				enemy = (Soldier)board.getCreature(checkX, checkY);
				if ( checkEnemy(enemy) == false ){
					enemy = null;
				}
			}
		}
		return enemy;
	}

/**
 * 攻撃を受けた
 */
	public void attacked(int offensivePower, Direction direction){
		// Only a positive difference hurts: offensive 900 against defensive 500 takes hp from 3000
		// to 2600, while 400 against 500 leaves it unchanged; hp never drops below 0.
		int netDamage = offensivePower - getDefensivePower(direction);
		if( netDamage > 0 ){
			hp = hp - netDamage;
			if( hp < 0 )
				hp = 0;
			numberOfSoldier = hp;
		}
	}

}
