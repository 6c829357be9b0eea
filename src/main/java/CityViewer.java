/*
 * Shows a city's population and equipment counts and lets the player move people between civilians
 * and artisans, and between conscripts and soldiers, with two sliders. The constructor builds a
 * two-row grid: a work panel with the counts, both sliders and two dialog buttons, and an
 * equipment panel with weapon, horse and archery counts. updateData copies the city's numbers into
 * every label and recomputes both slider ranges. It runs at construction, after each slider
 * change, and whenever the city notifies this viewer as a UnitListener. Slider drags write
 * straight into the city, while the buttons only open dialogs through WindowsManager.
 */
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>都市画面に表示される都市情報です</p>
 */

public class CityViewer extends JComponent
    implements UnitListener {
  /**
   * Layer value passed to both WindowsManager dialog calls in actionPerformed.
   */
  static Integer dialogLayer = new Integer(3);

  City city = null;
  JLabel civilian = null;
  JLabel artisan = null;
  JLabel soldier = null;
  JLabel conscript = null;
  JLabel weapon = null;
  JLabel horse = null;
  JLabel archery = null;
  /**
   * These icons are static, so every viewer shares them, and each constructor call reloads all
   * five from the resources directory on the class path.
   */
  static Icon artisanIcon = null;
  static Icon weaponIcon = null;
  static Icon soldierIcon = null;
  static Icon horseIcon = null;
  static Icon archeryIcon = null;
  JSlider conscriptSlider = null;
  JSlider artisanSlider = null;

  public CityViewer(City city) {
    CityViewerListener listener = new CityViewerListener();
    this.city = city;
    ClassLoader classLoader = getClass().getClassLoader();
    this.artisanIcon = new ImageIcon(classLoader.getResource("resources/artisan.gif"));
    this.weaponIcon = new ImageIcon(classLoader.getResource("resources/weapon.gif"));
    this.soldierIcon = new ImageIcon(classLoader.getResource("resources/soldier.gif"));
    this.horseIcon = new ImageIcon(classLoader.getResource("resources/horse.gif"));
    this.archeryIcon = new ImageIcon(classLoader.getResource("resources/archery.gif"));

    civilian = new JLabel("", JLabel.CENTER);
    artisan = new JLabel("", JLabel.CENTER);
    soldier = new JLabel("", JLabel.CENTER);
    conscript = new JLabel("", JLabel.CENTER);
    weapon = new JLabel("", weaponIcon,JLabel.CENTER);
    horse = new JLabel("", horseIcon,JLabel.CENTER);
    archery = new JLabel("", archeryIcon, JLabel.CENTER);
    // Both sliders start with an empty 0..0 range, and updateData gives them their real bounds.
    artisanSlider = new JSlider(0, 0, 0);
    // The listener is attached before updateData runs, so any change event from the first range
    // update reaches stateChanged, which writes the same counts back to the city.
    artisanSlider.addChangeListener(listener);
    conscriptSlider = new JSlider(0, 0, 0);
    conscriptSlider.addChangeListener(listener);
    JPanel workPanel = new JPanel();
    JPanel equipmentPanel = new JPanel();

    this.setLayout(new GridLayout(2,1));
    this.add(workPanel);
    this.add(equipmentPanel);

    JButton artisanButton = new JButton(artisanIcon);
    artisanButton.setRequestFocusEnabled(false);
    artisanButton.setToolTipText("武器の製造比率を変更");
    artisanButton.addActionListener(listener);
    // This string must match the one tested in actionPerformed, or pressing the button does
    // nothing.
    artisanButton.setActionCommand("artisanPercent");
    artisanButton.setMnemonic(KeyEvent.VK_W);

    // Two rows of six cells, filled left to right. The first row holds the civilian count, the
    // artisan slider, the artisan count and the artisan button. The second row repeats that
    // pattern for conscripts and soldiers.
    workPanel.setLayout(new GridLayout(2,6));
    workPanel.add(new JLabel("市民"));
    workPanel.add(civilian);
    workPanel.add(artisanSlider);
    workPanel.add(new JLabel("職人"));
    workPanel.add(artisan);
    workPanel.add(artisanButton);

    JButton soldierButton = new JButton(soldierIcon);
    soldierButton.setRequestFocusEnabled(false);
    soldierButton.setToolTipText("軍隊を作成");
    soldierButton.addActionListener(listener);
    soldierButton.setActionCommand("makeArmy");
    soldierButton.setMnemonic(KeyEvent.VK_A);
    workPanel.add(new JLabel("徴兵可能人数"));
    workPanel.add(conscript);
    workPanel.add(conscriptSlider);
    workPanel.add(new JLabel("兵士"));
    workPanel.add(soldier);
    workPanel.add(soldierButton);

    equipmentPanel.setLayout(new FlowLayout());
    equipmentPanel.add(weapon);
    equipmentPanel.add(horse);
    equipmentPanel.add(archery);

    // Labels and ranges are filled before registering for city updates.
    updateData();
    city.addUnitListener(this);
  }

  void updateData() {
    Integer civi = new Integer(city.getCivilian());
    Integer arti = new Integer(city.getArtisan());
    Integer soli = new Integer(city.getSoldier());
    Integer weap = new Integer(city.getWeapon());
    Integer hors = new Integer(city.getHorse());
    Integer arche = new Integer(city.getArchery());
    Integer consc;
    // The conscriptable count is the smaller of civilians and weapons, because each new soldier
    // costs one civilian and one weapon in stateChanged. Example: 20 civilians and 8 weapons give
    // 8.
    if(civi.intValue() > weap.intValue()) {
      consc = new Integer(weap.intValue());
    } else {
      consc = new Integer(civi.intValue());
    }

    civilian.setText(civi.toString());
    artisan.setText(arti.toString());
    soldier.setText(soli.toString());
    conscript.setText(consc.toString());
    weapon.setText(weap.toString());
    horse.setText(hors.toString());
    archery.setText(arche.toString());
    // The artisan slider's value is the civilian count and its maximum is civilians plus artisans,
    // so the part above the knob is the artisans. Example: 30 civilians and 10 artisans give value
    // 30 of 40. Extent 0 and minimum 0 let the knob cover the whole range.
    artisanSlider.getModel().setRangeProperties(city.getCivilian(),
                                                0,
                                                0,
                                                city.getCivilian() +
                                                city.getArtisan() ,
                                                false);
    // Same scheme for soldiers: the value is the conscriptable count and the maximum adds the
    // current soldiers, so maximum minus value is the soldier count. Example: 8 conscriptable and
    // 5 soldiers give 8 of 13.
    conscriptSlider.getModel().setRangeProperties(consc,
                                                  0,
                                                  0,
                                                  consc.intValue() +
                                                  city.getSoldier(),
                                                  false);
  }

  /**
   * 内部リスナーです
   */
  class CityViewerListener
      implements ChangeListener, ActionListener {

    /**
     * Dragging either slider writes the new split straight into the city, then rebuilds both
     * sliders from it.
     */
    public void stateChanged(ChangeEvent e) {
      JSlider slider = (JSlider) e.getSource();
      if (slider == artisanSlider) {
        Integer civi = new Integer(slider.getValue());
        // The total stays fixed while the knob trades civilians for artisans. With a total of 40,
        // value 25 means 25 civilians and 15 artisans.
        Integer arti = new Integer(slider.getMaximum() - slider.getValue());
        civilian.setText(civi.toString());
        artisan.setText(arti.toString());
        city.setCivilian(civi);
        city.setArtisan(arti);
      } else if (slider == conscriptSlider) {
        Integer consc = new Integer(slider.getValue());
        Integer soli = new Integer(slider.getMaximum() - slider.getValue());
        conscript.setText(consc.toString());
        soldier.setText(soli.toString());
        // def is the change in soldiers. Each added soldier costs one civilian and one weapon, and
        // lowering the soldier count gives both back. Example: 20 civilians, 8 weapons and 5
        // soldiers give an 8-of-13 slider. Moving it to 6 makes 7 soldiers, so def is 2, leaving
        // 18 civilians and 6 weapons.
        int def = soli.intValue() - city.getSoldier();
        city.setCivilian(city.getCivilian() - def);
        city.setWeapon(city.getWeapon() - def);
        city.setSoldier(soli);
      }
      // Rebuild both ranges from the city, so the other slider offers the new numbers.
      updateData();
    }

    /**
     * Opens the matching dialog for this city at a fixed position and size; any other command is
     * ignored.
     */
    public void actionPerformed(ActionEvent e) {//ボタンを押したときに発生するイベント
      if (e.getActionCommand().equals("makeArmy")) {
        WindowsManager.getInstance().createMakeArmyDialog(city, dialogLayer, 30, 30, 350, 150);
      } else if (e.getActionCommand().equals("artisanPercent")) {
        WindowsManager.getInstance().createArtisanDialog(city, dialogLayer, 30, 30, 350, 100);
      }
    }
  }

  /**
   * The city calls this and moved on changes; both refresh every label and slider range from the
   * city, then repaint.
   */
  public void stateChanged(UnitEvent e) {
    updateData();
    repaint();
  }

  public void moved(UnitEvent e) {
    updateData();
    repaint();
  }

}
