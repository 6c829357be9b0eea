/*
 * Builds the strategy map's side panel: the viewer's current coordinates, the names of the ground,
 * structure and creature under it, and an image button that rotates the board. The labels are
 * refreshed from the QuarterViewer on every paint, so the panel follows the viewer without
 * explicit update calls. Button presses go to a StrategyWindowListener built around the same
 * viewer.
 */
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

//戦略マップに表示する情報をまとめたもの
class StrategyWindowInformation extends JPanel {

	QuarterViewer quarterViewer;

	/**
	 * Holds the coordinate text in the form X:n Y:n.
	 */
	JLabel dimension;
	JLabel groundLabel;
	JLabel structureLabel;
	JLabel creatureLabel;

	//コンストラクタ
	public StrategyWindowInformation(QuarterViewer quarterViewer) {
		this.quarterViewer = quarterViewer;

		//リスナーを取得する
		StrategyWindowListener strategyWindowListener
				= new StrategyWindowListener(quarterViewer);

		dimension = new JLabel();
		groundLabel = new JLabel();
		structureLabel = new JLabel();
		creatureLabel = new JLabel();
		// Fills the labels once before layout, so they hold text before the first paint.
		updateData();

		//布置
		setLayout(new FlowLayout());

		JPanel dimensionPanel = new JPanel();
		// Three stacked rows for ground, structure and creature names, in that order.
		dimensionPanel.setLayout(new GridLayout(3,1));
		dimensionPanel.add( groundLabel );
		dimensionPanel.add( structureLabel );
		dimensionPanel.add( creatureLabel );

		add( dimension );
		add( dimensionPanel );

		//画像を取得
		ClassLoader loader = getClass().getClassLoader();
		ImageIcon map = new ImageIcon(loader.getResource("resources/map.gif"));

		//マップのボタンを作成
		JButton rightTurn = new JButton(map) {
			public float getAlignmentY() { return 2.0f; }
		};

		// Clicking the button doesn't take keyboard focus; the mnemonic lets the M key with the
		// platform's modifier press it.
		rightTurn.setRequestFocusEnabled(false);
		rightTurn.setMargin(new Insets(0,0,0,0));
		rightTurn.setToolTipText("ボードを右回転");
		rightTurn.addActionListener(strategyWindowListener);
		// This string has to match the one StrategyWindowListener compares against, or the click
		// does nothing.
		rightTurn.setActionCommand("rightTurnBoard");
		rightTurn.setMnemonic(KeyEvent.VK_M);

		add(rightTurn);
	}

	//情報をデータを更新する
	void updateData () {
		//座標の更新
		Integer currentX = new Integer(quarterViewer.getCurrentX());
		Integer currentY = new Integer(quarterViewer.getCurrentY());
		dimension.setText("X:"+currentX.toString() + " Y:" +currentY.toString());

		//地形の取得
		Ground ground = quarterViewer.getCurrentGround();

		// With no ground at the current square, all three labels are blanked rather than keeping
		// stale names.
		if (ground != null) {
			//地形の表示
			groundLabel.setText( ground.getName() );
			//建物の表示
			Structure structure = ground.getStructure();
			if ( structure != null )
				structureLabel.setText( structure.getName() );
			else
				structureLabel.setText("");
			//クリーチャの表示
			Creature creature = ground.getCreature();
			if (creature != null)
				creatureLabel.setText( creature.getName() );
			else
				creatureLabel.setText("");
		} else {
			groundLabel.setText("");
			structureLabel.setText("");
			creatureLabel.setText("");
		}
	}

	//ペイントする
	public void paintComponent( Graphics g ) {
		// The labels are refreshed before the panel paints, so each repaint shows the viewer's
		// current square.
		updateData();
		super.paintComponent( g );
	}
}
