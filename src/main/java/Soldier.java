/*
 * A marching combat creature that advances one step each time run() is called. It checks it still
 * exists, lets selfJudge() steer when auto is set, walks when walking is set, then attacks once
 * its readiness reaches ATTACK_TIMING. Movement power accumulates until it exceeds the ground's
 * restraint, and speed rises with each successful step up to maxSpeed. Combat is mutual: attack()
 * makes both soldiers call attacked(), where the other side's directional attack minus its own
 * directional defence comes off hp.
 */
import java.awt.Component;
import java.awt.Graphics;

public abstract class Soldier extends Creature {

	//攻撃力(敵のHPから差し引いたり、被った攻撃から引くので高い程良し)
	int offensivePower;

	//防御力(味方のHPから差し引くので高い程良し)
	int defensivePower;

	//アタックパワー(戦闘用)
	int attackSpeedPower;
	//アタックスピード(攻撃の間隔に影響)
	int attackSpeed;
	//アタックスピードパワーの最大値
	final static int ATTACK_TIMING = 20;

	//最高速度
	int maxSpeed;
	//加速度
	int acceleration;

	//現在のスピード
	int presentSpeed;
	public int getPresentSpeed () { return presentSpeed; }
	//移動パワー(移動用)
	int movementPower;

	public Soldier ( int x, int y, Board board, Direction d, int nationality) {
		super(x, y, board, d, nationality);

		walking = true;
		target = null;
		auto = false;

		init();
	}

	public Soldier ( int x, int y, Board board, Direction d, int nationality, Unit unit, boolean auto) {
		super (x, y, board, d, nationality, unit, auto);

		walking = true;
		target = unit;
		this.auto = auto;

		init();
	}

	//兵士のステータスを初期化する
	public void init(){
		// Calling init() again resets health, powers, speed and both accumulators to these
		// starting values.
		hp = 100;
		maxHP = 100;
		offensivePower = 2;
		defensivePower = 2;
		presentSpeed = 0;
		maxSpeed = 2;
		acceleration = 1;
		attackSpeed = 5;

		movementPower = 0;
		attackSpeedPower = 0;
	}

	//処理機本体です。
	public void run() {
		// A soldier that fails checkExistence() removes itself and does nothing else on this call.
		if ( !checkExistence() ) {
			remove();
			return;
		}

		if (auto)
			selfJudge();
		if (walking)
			move();

		// Readiness grows by attackSpeed per call, so 5 per call reaches ATTACK_TIMING 20 on the
		// fourth call.
		attackSpeedPower += attackSpeed;
		if ( ATTACK_TIMING <= attackSpeedPower ) {
			Soldier soldier =searchEnemy();
			if ( soldier != null ) {
				attack( soldier );
				attackSpeedPower = 0;
				//攻撃すると減速する
				presentSpeed--;
				if (presentSpeed < 0)
					presentSpeed = 0;
			} else {
				// With no enemy in reach, readiness is held at the threshold, so the first later
				// call that finds an enemy attacks at once.
				attackSpeedPower = ATTACK_TIMING;
			}
		}
	}

	//地形の描画、この関数はGraphicsEngineを呼び出します
	public void show(Graphics g, int x, int y,
			UnitGraphicsEngine ug,Component c,Direction d) {
		ug.show(g,x,y,this,c,d);
	}

	protected void move() {

		//移動速度による動きの分岐
		if ( 0 >= presentSpeed )
			movementPower += acceleration;
		else
			movementPower += presentSpeed;

		// Steps only once accumulated power exceeds the tile cost, e.g. more than 20 on a flat
		// slope. The whole pool is spent on the try, whether or not the square ahead is free.
		if ( board.getGround(x,y).getRestraint(direction) < movementPower ) {
			movementPower = 0;
			int move_x, move_y;
			move_x = direction.getNextX() + x;
			move_y = direction.getNextY() + y;

			if ( board.moveCreature(this, move_x, move_y)  ){
				//移動できた場合、移動速度を上げる
				presentSpeed += acceleration;
				//最高速度を超えない様にする。
				if ( presentSpeed > maxSpeed )
					presentSpeed = maxSpeed;
			} else {

				Soldier creature = (Soldier)(board.getCreature(move_x,move_y));

				//目の前に何者かが居る場合
				if ( creature != null ) {
					// A blocker facing the same way caps speed at its own, so a soldier slows to
					// the pace of the one ahead; a blocker facing another way, or a failed move
					// with no creature there, stops it.
					if ( direction.getDirection() == creature.getDirection().getDirection() ) {
						if ( presentSpeed > creature.getPresentSpeed() ) {
							presentSpeed = creature.getPresentSpeed();
						}
					}
					else
						presentSpeed = 0;
				} else
					presentSpeed = 0;
			}
		}
	}

	//戦闘=============================================
	//攻撃
	//攻撃用の方向を得て、攻撃し合う
	void attack ( Soldier s ) {
		// One copy of the direction serves both blows: first the bearing from this soldier to s,
		// then recomputed from s back to this soldier, so each side is struck along its own
		// incoming bearing.
		Direction subd = new Direction(direction);
		subd.calculateDirectionStoD( x, y, s.getX(), s.getY() );
		s.attacked( getOffensivePower(subd), subd );
		subd.calculateDirectionStoD( s.getX(), s.getY(), x, y );
		attacked( s.getOffensivePower(subd), subd);
	}

	//攻撃力
	public int getOffensivePower( Direction dir){
		int dpower;
		// hp 100 adds 25 here and 12 to defence. Relative directions other than UP, RIGHT, DOWN and
		// LEFT get no bonus and no speed.
		dpower = offensivePower + board.getGround(x,y).getOffensivePower(dir) + ( hp >> 2 );

		//方向による攻撃補正
		switch ( direction.getRelativeDirection( dir ) ) {
			// Front attacks add presentSpeed+3, left +2, right +1, back none; for example, base 30
			// at speed 2 from the front gives 35.
			case Direction.UP:
				//正面
				dpower = dpower + presentSpeed + 3;
				break;
			case Direction.RIGHT:
				//右横
				dpower = dpower + presentSpeed + 1;
				break;
			case Direction.DOWN:
				//背面
				dpower = dpower + presentSpeed;
				break;
			case Direction.LEFT:
				//左横
				dpower = dpower + presentSpeed + 2;
				break;
		}
		return dpower;
	}

	public int getDefensivePower( Direction dir ){
		int dpower;
		// hp >> 3 adds one eighth of hp; side bonuses mirror attack: back +3, right +2, left +1,
		// front none, each on top of presentSpeed.
		dpower = defensivePower + board.getGround(x,y).getDefensivePower(dir) + ( hp >> 3 );

		//方向による防御補正
		switch ( direction.getRelativeDirection( dir ) ) {
			case Direction.UP:
				//正面
				dpower = dpower + presentSpeed;
				break;
			case Direction.RIGHT:
				//右横
				dpower = dpower + presentSpeed + 2;
				break;
			case Direction.DOWN:
				//背面
				dpower = dpower + presentSpeed + 3;
				break;
			case Direction.LEFT:
				//左横
				dpower = dpower + presentSpeed + 1;
				break;
		}
		return dpower;
	}

	/**
	 * Tries up to three squares, each reached by stepping on from the last: ahead, then one step
	 * along the left-turned direction, then two steps along the direction after contraryTurn().
	 * The first square that checkEnemy() accepts wins, otherwise null.
	 */
	public Soldier searchEnemy(){
		Soldier soldier = null;

		Direction subd = new Direction(direction);
		int move_x = x, move_y = y;

		move_x += subd.getNextX();
		move_y += subd.getNextY();
		soldier = (Soldier)(board.getCreature(move_x, move_y));
		if ( checkEnemy( soldier ) == false) {

			subd.leftTurn();
			move_x += subd.getNextX();
			move_y += subd.getNextY();
			soldier = (Soldier)(board.getCreature(move_x, move_y));
			if ( checkEnemy( soldier ) == false) {

				subd.contraryTurn();
				move_x += (subd.getNextX() * 2);
				move_y += (subd.getNextY() * 2);
				soldier = (Soldier)(board.getCreature(move_x, move_y));
				if ( checkEnemy( soldier ) == false) {

					soldier = null;
				}
			}
		}
		return soldier;
	}

	/**
	 * Only damage above this soldier's defence for the same direction lands; 35 against 30 costs 5
	 * hp, and 30 against 35 costs nothing.
	 */
	public void attacked ( int power, Direction subd ) {
		power = power - getDefensivePower( subd );
		if ( 0 < power )
			hp -= power;
	}
}
