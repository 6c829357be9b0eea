/*
 * Abstract receiver of clicks, with one overload for each kind of thing clicked, plus setters that
 * store a captured creature and the component and coordinates a subclass can work with.
 */
import java.awt.Component;

public abstract class UnitController {
	static UnitController unitController;

	Creature  capturedCreature;

	Component component; 
	int componentX;
	int componentY;
	
	public abstract void clicked(Unit unit);
	
	public abstract void clicked(Ground ground);

	public abstract void clicked(Army army);

	public abstract void clicked(City city);
	
	public void setCapturedCreature(Creature capturedCreature) {
		this.capturedCreature = capturedCreature;
	}
	
	public void setComponent(Component component) {
		this.component = component;
	}
	
	public void setComponentX(int componentX) {
		this.componentX = componentX;
	}

	public void setComponentY(int componentY) {
		this.componentY = componentY;
	}

}
