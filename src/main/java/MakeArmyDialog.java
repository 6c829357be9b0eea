/*
 * Shows a city's armies in a single-selection table whose cells are read from the city's army
 * collection each time the table asks. Selecting a row passes that army to the shared unit
 * controller as the captured creature, and the button calls the city's makeArmy with 5000. The
 * panel registers with the city as a unit listener and a storage listener, and turns those
 * callbacks into table-model events so the JTable queries ArmysTableModel again. A row index is
 * the army's position in the collection's iteration order.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table of the city's armies, a make-army button and a weapons slider; it listens to the city so
 * rows refresh when armies change or are added or removed.
 */
class MakeArmyDialog extends JPanel implements UnitListener,CreatureStorableListener{
        City city;
        AbstractTableModel armysTableModel;
	JTable table;
        static final String[] columnNames={"名前","兵士数","馬の数","弓の数"};
        /**
         * Sample value per column: getColumnClass returns their classes, so column 0 reports
         * String and columns 1 to 3 report Integer, which JTable uses to pick each column's
         * renderer.
         */
        static final Object[] columnTemplate={"name",new Integer(0),new Integer(0),new Integer(0)};
        JLabel citysWeapons;
        JLabel armysWeapons;
        JSlider weaponsSlider;
        
        
        /**
         * Listeners are added to the city last, so callbacks can only arrive once the table and
         * its model exist.
         */
        public MakeArmyDialog(City city){
            this.city=city;
            armysTableModel=new ArmysTableModel(this);
            table=new JTable(armysTableModel);
            table.setPreferredScrollableViewportSize(new Dimension(500,70));
            JScrollPane scroller=new JScrollPane(table);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            ListSelectionModel rowSM=table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener(){
                    public void valueChanged(ListSelectionEvent e){
                            // Skips the intermediate events of a drag, so the controller is set
                            // once per finished selection.
                            if(e.getValueIsAdjusting()) return;
                            ListSelectionModel selectionModel=(ListSelectionModel)e.getSource();
                            if(!selectionModel.isSelectionEmpty()){
                                Object[] armys;
                                // Takes an array snapshot under the city's lock, as getValueAt
                                // does, so the selected index is resolved against one consistent
                                // ordering.
                                synchronized(MakeArmyDialog.this.city){
                                    armys=MakeArmyDialog.this.city.getArmyCollection().toArray();
                                }
                                int selectedRow=selectionModel.getMinSelectionIndex();
                                // The selection can point past the end if armies were removed
                                // meanwhile; such an index is skipped instead of being used.
                                if(armys.length>selectedRow){
                                    Army army=(Army)armys[selectedRow];
                                    UnitControllerApplicationQuarter.getInstance().setCapturedCreature(army);
                                }
                            }
                    }
            });
            
            JPanel weaponsPanel=new JPanel();
            citysWeapons=new JLabel("100",JLabel.CENTER);
            armysWeapons=new JLabel("0",JLabel.CENTER);
            // Range 0 to 100, starting at 50; inverted, so the maximum sits at the left end,
            // beside the city label that is added first.
            weaponsSlider=new JSlider(0,100,50);
            weaponsSlider.setInverted(true);
            weaponsPanel.setLayout(new FlowLayout());
            weaponsPanel.add(citysWeapons);
            weaponsPanel.add(weaponsSlider);
            weaponsPanel.add(armysWeapons);
            
            JButton makeArmyButton=new JButton("軍隊作成");
            makeArmyButton.setActionCommand("makeArmy");
            makeArmyButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            MakeArmyDialog.this.city.makeArmy(5000);
                    }
            });
            
            setLayout(new BorderLayout());
            add("North",makeArmyButton);
            add("Center",scroller);
            add("South",weaponsPanel);
            city.addUnitListener(this);
            city.addCreatureStorableListener(this);
        }
        
        void updateData(){
        }
         
        /**
         * Walks the collection under the city's lock and compares by identity; armyNumber is only
         * incremented after a non-matching element, so on a match it is that army's row, and only
         * that row is refreshed. Events from other sources only repaint.
         */
        public void stateChanged(UnitEvent ue){
            if(ue.getSource() instanceof Army){
                Army army=(Army)ue.getSource();
                int armyNumber=0;
                synchronized(city){
                    for(Iterator i=city.getArmyCollection().iterator();i.hasNext();armyNumber++){
                        if(army==i.next()){
                            armysTableModel.fireTableRowsUpdated(armyNumber,armyNumber);
                            break;
                        }
                    }
                }
            }
            repaint();
        }
        
        public void creatureAdded(CreatureStorableEvent cae){
            // The new army is already counted, so its row is the last one.
            armysTableModel.fireTableRowsInserted(armysTableModel.getRowCount()-1,armysTableModel.getRowCount()-1);
            repaint();
        }
        
        public void creatureRemoved(CreatureStorableEvent cae){
            // The event is not used to find the removed row, so rows 0 to the current count are
            // reported as deleted and the JTable reads getRowCount again.
            armysTableModel.fireTableRowsDeleted(0,armysTableModel.getRowCount());
            repaint();
        }
        public void moved(UnitEvent ue){
            // A move can affect any row, so the whole table is reported changed.
            armysTableModel.fireTableDataChanged();
            repaint();
        }
       
        /**
         * Builds a size by 4 array in columnNames order. The loop stops at the stored size or at
         * the end of the iterator, whichever comes first, so rows past a shorter iteration stay
         * null. No lock on the city is taken here.
         */
        public Object[][] makeTableDataOfArmys(){
            Collection c=city.getArmyCollection();
            int size=c.size();
            Object[][] objects=new Object[size][4];
            Iterator i=c.iterator();
            for(int row=0;row<size&&i.hasNext();row++){
                Army army=(Army)i.next();
                objects[row][0]=army.getName();
                objects[row][1]=new Integer(army.getNumberOfSoldier());
                objects[row][2]=new Integer(army.getNumberOfHorse());
                objects[row][3]=new Integer(army.getNumberOfArchery());
            }
            return objects;
        }
        
        /**
         * Stores no rows: getRowCount and every cell read the dialog's city at call time, so
         * changes reach the table only through the events the dialog fires.
         */
        static class ArmysTableModel extends AbstractTableModel{
            private final MakeArmyDialog dialog;
            
            ArmysTableModel(MakeArmyDialog dialog){
                super();
                this.dialog=dialog;
            }
            public int getColumnCount(){
                return columnNames.length;
            }
            public int getRowCount(){
                // Read without the city's lock, so it can differ from the snapshot in getValueAt,
                // which returns null for rows past that snapshot.
                return dialog.city.getArmyCollection().size();
            }
            public String getColumnName(int column){
                return columnNames[column];
            }
            public Object getValueAt(int row,int column){
                Object o;
                Object[] armys;
                synchronized(dialog.city){
                    armys=dialog.city.getArmyCollection().toArray();
                }
                if(armys.length>row){
                    Army army=(Army)armys[row];
                    switch(column){
                        case 0:
                            o=army.getName();
                            break;
                        case 1:
                            o=new Integer(army.getNumberOfSoldier());
                            break;
                        case 2:
                            o=new Integer(army.getNumberOfHorse());
                            break;
                        case 3:
                            o=new Integer(army.getNumberOfArchery());
                            break;
                        // Any column outside 0 to 3 falls back to the name.
                        default:
                            o=army.getName();
                    }
                    return o;
                }else{
                    return null;
                }
            }
            public Class getColumnClass(int column){
                // Indexing columnTemplate limits columns to 0 to 3, the same count as columnNames.
                return columnTemplate[column].getClass();
            }
        };
}
