/*
 * Links one unit to one internal window. Registered as the frame's listener, it removes itself
 * from WindowsManager's city information collection when the window closes. equals matches
 * adapters by unit identity, so a fresh adapter for the same unit matches the registered one. The
 * other frame callbacks do nothing.
 */
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
* 都の内部ウィンドウリストを編集するためのクラス<br>
* unitとinternalFrameの一対一の結合関係を持つ<br>
**/

class WindowAdapter implements InternalFrameListener {
	Unit unit;
	JInternalFrame internalFrame;
	public Unit getUnit(){
		return unit;
	}
	public JInternalFrame getInternalFrame(){
		return internalFrame;
	}
	public void setUnit(Unit u){
		unit = u;
	}
	public void setInternalFrame(JInternalFrame window){
		internalFrame = window;
	}
	public WindowAdapter(Unit u) {
		unit = u;
	}
	public boolean equals(Object object) {
		if (getClass() == object.getClass()) {
			if (unit == ((WindowAdapter) object).getUnit()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	public void internalFrameClosed(InternalFrameEvent e) {
		// Removal finds the entry through equals, which compares units by identity.
		WindowsManager.getInstance().getCityInformationCollection().remove(this);
	}
	public void internalFrameOpened(InternalFrameEvent e) {
	}
	public void internalFrameClosing(InternalFrameEvent e) {
	}
	public void internalFrameIconified(InternalFrameEvent e) {
	}
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}
	public void internalFrameActivated(InternalFrameEvent e) {
	}
	public void internalFrameDeactivated(InternalFrameEvent e) {
	}
}
