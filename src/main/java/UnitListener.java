/*
 * Callbacks for units: stateChanged for state changes, moved for moves.
 */
import java.util.EventListener;

/**
* ユニットの移動、その他イベントを通知するリスナー
**/

public interface UnitListener extends EventListener {
	void stateChanged(UnitEvent event);
	void moved(UnitEvent event);
}
