/*
 * Base for things placed on the board. It keeps position, owning board, hit points, nationality
 * and facing, and forwards drawing, hit tests and clicks to the graphics engine or controller
 * passed in. Listeners added through addUnitListener hear of state changes and moves, and a flag
 * stops one notification from starting another on the same unit while it runs.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

public abstract class Unit {

	String name;

//	盤上の場所
	int x;
	int y;

//	地図上の場所
	Board board;

//  重さ
	int weight;

	int hp;

	int maxHP = 100;
	
//	帰属
	int nationality;

	Direction direction;
	
	UnitGraphicsEngine uge = UnitGraphicsEngineApplicationQuarter.getInstance();
	
//	無限ループ対策の変数
	boolean notifying;

	//	通知先リスト
	Vector listeners = new Vector();	
	
	public Unit(int x, int y, Board board, Direction direction, int nationality) {
		this.x = x;
		this.y = y;
		this.board = board;
		// The Direction object is stored, not copied, so a later setDirection also changes the
		// caller's object.
		this.direction = direction;
		this.nationality = nationality;
	}
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHp() {
		return hp;
	}

	public int getMaxHp() {
		return maxHP;
	}

	public int getNationality () {
		return nationality;
	}
	
	public Direction getDirection() {
		return direction;
	}

	public String getName() {
		return name;
	}
	
	public void setDirection(int direction) {
		if(this.direction == null) {
			this.direction = new Direction(direction);			
		} else { 
			this.direction.setDirection(direction);
		} 
	}
	
	public void setDirection(Direction direction) {
		if(this.direction == null) {
			this.direction = new Direction(direction);			
		} else { 
			this.direction.setDirection(direction);
		} 
	}
	
//	Listener登録用
	public void addUnitListener(UnitListener l) {
		listeners.add(l);
	}

	public void removeUnitListener(UnitListener l) {
		listeners.remove(l);
	}
	
	public boolean isNotifying() {
		return notifying;
	}
	
	public void setNotifying(boolean notifying) {
		this.notifying = notifying;
	}
	
	public void show(Graphics g, int componentX, int componentY, UnitGraphicsEngine uge, Component comp, Direction direction) {
		uge.show(g, componentX, componentY, this, comp, direction);
	}

	public boolean contains(int componentX, int componentY, UnitGraphicsEngine uge) {
		return uge.contains(componentX, componentY, this);	
	}
	
	/**
	 * Here this is typed as Unit, so the clicked(Unit) overload is chosen at compile time; a
	 * subclass reaches a more specific overload only by overriding this method.
	 */
	public void clicked(UnitController unitController) {
		unitController.clicked(this);
	}
	
//	盤との接続
	public void setBoard(Board board) {
		this.board = board;
	}
	
	public Board getBoard() {
		return board;
	}

/**
 * 盤上に存在するかをチェック 
 * 
 * @return true 存在する false 存在しない
 */
	public boolean checkExistence() {
		// A unit is present only when it is alive and the board cell at its own coordinates holds
		// this very object; a unit with stale coordinates counts as gone.
		if(0 < hp) {
			if(this == board.getUnit(this.x, this.y)) {
				return true;
			}else {
				return false;
			} 
		}else {
			return false;
		}
	}

	/**
	 * 盤上から削除する 
	 * 
	 */
	public void remove() {
		// The identity check stops this from clearing a cell that another unit now holds.
		if(this == board.getUnit(this.x, this.y)) {
			board.removeUnit(this.x, this.y);
		}
	}

	boolean checkEnemy(Unit unit) {
		// A null unit is never an enemy; any other unit is an enemy exactly when the nationalities
		// differ.
		if(unit != null) {
			if(this.getNationality() != unit.getNationality()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

//  状態変更通知
	void fireStateChanged() {
		if (notifying) {
			return;
		}
		notifying = true;
		Object[] listeners;
		// Listeners are copied under the lock, so a listener that adds or removes listeners during
		// dispatch does not disturb the loop, which runs newest first.
		synchronized (this) {
			listeners = this.listeners.toArray();
		}
		UnitEvent event = new UnitEvent(this);

		for (int i = (listeners.length - 1); i >= 0; i--) {
			((UnitListener)listeners[i]).stateChanged(event);
		}

		notifying = false;
	}

//  移動通知
	void fireMoved(int oldX, int oldY) {
		if (notifying) {
			return;
		}
		notifying = true;
		Object[] listeners;
		synchronized (this) {
			listeners = this.listeners.toArray();
		}
		UnitEvent event = new UnitEvent(this, oldX, oldY); 

		for (int i = (listeners.length - 1); i >= 0; i--) {
			((UnitListener)listeners[i]).moved(event);
		}

		notifying = false;
	}

}
