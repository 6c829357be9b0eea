/*
 * Event whose source is the moved or changed Unit. getX/getY read the unit's position at call
 * time, while oldX/oldY are fixed at construction and stay 0 with the one-argument constructor.
 */
import java.util.EventObject;

/**
* 地形モデル上の配置ユニットが移動したり、状態変化したりするとき通知するイベントクラス
**/
public class UnitEvent extends EventObject {
	int oldX, oldY;

	public UnitEvent(Unit unit) {
		super(unit);
	}

	public UnitEvent(Unit unit, int oldX, int oldY) {
		super(unit);
		this.oldX = oldX; this.oldY = oldY;
	}

	public int getX() {
		return ((Unit) getSource()).getX();
	}

	public int getY() {
		return ((Unit) getSource()).getY();
	}

	public int getOldX () {
		return oldX;
	}

	public int getOldY() {
		return oldY;
	}
}
