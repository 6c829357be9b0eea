/*
 * Swing action labelled ChangeTheme that, when fired, asks the given ThreeKingdoms frame to switch
 * to the look-and-feel name stored at construction.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * ChangeLookAndFeelAction
 */
public class ChangeLookAndFeelAction extends AbstractAction{
	ThreeKingdoms threeKingdomsFrame;
	String laf;

	public ChangeLookAndFeelAction( ThreeKingdoms tkd, String laf ){
		super("ChangeTheme");
		this.threeKingdomsFrame = tkd;
		this.laf = laf;
	}

	public void actionPerformed( ActionEvent ae ){
		threeKingdomsFrame.setLookAndFeel( laf );
	}

}
