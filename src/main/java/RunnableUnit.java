/*
 * Unit that runs and draws itself on screen for a view direction.
 */
import java.awt.Component;
import java.awt.Graphics;

public interface RunnableUnit{
    public void run();
    public void show(Graphics g,int x,int y,UnitGraphicsEngine uge,Component component,Direction direction);
}
