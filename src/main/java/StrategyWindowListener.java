/*
 * Turns strategy map button presses into calls on the QuarterViewer: the rightTurnBoard command
 * rotates the board right, and any other command is ignored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StrategyWindowListener implements ActionListener {

	QuarterViewer strategyMap;

	Integer mapLayer = new Integer(1);

	//コンストラクタ
	public StrategyWindowListener( QuarterViewer quarterViewer ) {
		strategyMap = quarterViewer;
	}

	//ユーザからのアクションを受け取る
	public void actionPerformed( ActionEvent e ) {
		//ボードを右回転する
		if ( e.getActionCommand().equals( "rightTurnBoard" ) ) {
			strategyMap.rightRotateBoard();
		}
	}
}
