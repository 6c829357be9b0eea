/*
 * Builds the game's Swing internal frames (march map, city, army and two per-city dialogs) and
 * adds each to one shared desktop pane at the caller's layer and bounds. City and army windows are
 * kept unique: each gets a WindowAdapter stored in one shared collection, and asking again for the
 * same object restores and raises the existing frame instead of building a new one. Map and dialog
 * frames are built anew on every call. Every builder follows the same order: build content, add to
 * the desktop, select, show, then set bounds.
 */
import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Windowを管理するクラス。
 */
public class WindowsManager
{
	/**
	 * Lazily created single instance; getInstance is synchronized so concurrent first calls still
	 * create only one.
	 */
	static WindowsManager windowsManager = null;

	/**
	 * Read once in the constructor, so the desktop from ThreeKingdoms must already exist before
	 * the first getInstance call.
	 */
	JDesktopPane desktop;
	/**
	 * 生成された WindowAdapter を登録するコレクション。
	 */
	Collection cityInformationCollection = new LinkedList();

	/**
	 * 生成時に、ThreeKingdomsから JDesktopPane を取得して
	 * メンバ変数 desktop にセットする。
	 */
	private WindowsManager()
	{
		desktop = ThreeKingdoms.getDesktop();
	}

	/**
	 * 唯一のインスタンスを返す。未生成なら生成する。
	 */
	public static synchronized WindowsManager getInstance()
	{
		if(windowsManager == null) {
			windowsManager = new WindowsManager();
		}
		return windowsManager;
	}

	/**
	 * すべての WindowAdapter を保持しているコレクションを返す。
	 */
	public Collection getCityInformationCollection()
	{
		// Returns the live collection, not a copy, so adding or removing adapters here changes
		// which units the create methods treat as already open.
		return cityInformationCollection;
	}

	/**
	 * マップウィンドウを生成して、その JInternalFrame を返す。
	 * すでにあるウィンドウのレイヤ・矩形などは考慮されない。
	 */
	public JInternalFrame createMapWindow( Board board,
		Integer layer, int x, int y, int width, int height )
	{
		JInternalFrame f = new JInternalFrame("行軍マップ");
		QuarterViewer qv= new QuarterViewer(board);
		StrategyWindowInformation wi = new StrategyWindowInformation(qv);
		qv.setInformationViewer(wi);

		// The icon path is resolved through the class loader, so it is relative to the classpath
		// root.
		ClassLoader loader = getClass().getClassLoader();
		Icon uma = new ImageIcon(loader.getResource("resources/uma.gif"));

		f.setFrameIcon(uma);
		f.setClosable(true);
		f.setMaximizable(true);
		f.setResizable(true);
		f.setIconifiable(true);

		desktop.add(f, layer);
		JComponent con = (JComponent)f.getContentPane();
		con.setLayout( new BorderLayout() );
		con.add("Center",qv);
		con.add("South",wi);

		try
		{
			// A vetoed selection is ignored; the frame is still shown and returned.
			f.setSelected(true);
		}
		catch( PropertyVetoException e2 )
		{}
		f.show();
		// Bounds are applied after show, so the caller's rectangle is what the frame finally has.
		f.setBounds(x,y,width,height);
		return f;
	}

	/**
	 * 都市ウィンドウを生成して、その JInternalFrame を返す。
	 * すでにあるウィンドウのレイヤ・矩形などは考慮されない。
	 * ただし、city がコレクションに登録されている、つまり CityWindow が
	 * すでに生成済みのとき、そのウィンドウを前面に出して返値ナシ（null）で戻る。
	 *
	 * @param	city	表示する都市。これによって CityWindow の生成の可否が決まる
	 */
	public JInternalFrame createCityWindow( City city,
		Integer layer, int x, int y, int width, int height)
	{
		// Linear scan comparing units by identity (==), so two distinct City objects with equal
		// contents each get their own window.
		Iterator it = cityInformationCollection.iterator();
		while(it.hasNext())
		{
			WindowAdapter tmp = (WindowAdapter)it.next();
			if( city == tmp.getUnit() )
			{
				JInternalFrame throughFrame = tmp.getInternalFrame();
				// The frame is de-iconified before toFront so the raised window is actually
				// visible.
				if(throughFrame.isIcon())
				{
					try
					{
						throughFrame.setIcon(false);
					}
					catch( PropertyVetoException e )
					{
					}
				}
				throughFrame.toFront();
				// Null tells the caller no new frame was made; callers must not use the result
				// without a null check.
				return(null);
			}
		}

		// 未登録なので新しくウィンドウを生成する
		WindowAdapter wa = new WindowAdapter(city);
		// Registration happens before the frame exists; setInternalFrame below completes the
		// adapter so later lookups can reach the frame.
		cityInformationCollection.add(wa);
		String title = city.getName();									//都市名をゲット
		if(title == null)
		{
			title = "無名都市";
		}

		JInternalFrame f = new JInternalFrame(title);
		// The adapter also listens to this frame's events, linking the registry entry to the
		// window's lifecycle.
		f.addInternalFrameListener(wa);
		wa.setInternalFrame(f);
		CityViewer cv = new CityViewer(city);

		JComponent con = (JComponent)f.getContentPane();
		con.setLayout( new BorderLayout() );
		con.add("Center",cv);
		f.setClosable(true);
		f.setMaximizable(true);
		f.setResizable(true);
		f.setIconifiable(true);

		desktop.add(f, layer);

		try
		{
			f.setSelected(true);
		}
		catch( PropertyVetoException e2 )
		{}
		f.show();
		f.setBounds(x,y,width,height);
		return f;
	}

	/** 各都市での兵隊作成ダイアログを出すメソッド
	@param	target	対象都市（Cityクラスである）
	@param	layer	デスクトップ上でのレイヤ
	@param	x, y	Windowの位置
	@param	width, height	サイズ*/
	public JInternalFrame createMakeArmyDialog(City target, Integer layer,
		 int x, int y, int width, int height)
	{
		// No duplicate check here: each call opens another army-creation dialog for the same city.
		String title = target.getName();
		if(title == null)
		{
			title = "無名都市";
		}
		// For example, a city named X gives the title "X 軍隊作成"; a null name gives "無名都市 軍隊作成".
		title = title + " 軍隊作成";

		JInternalFrame f = new JInternalFrame(title);
		MakeArmyDialog maked = new MakeArmyDialog(target);

		JComponent con = (JComponent)f.getContentPane();
		con.setLayout( new BorderLayout() );
		con.add("Center",maked);
		f.setClosable(true);
		f.setMaximizable(true);
		f.setResizable(true);

		desktop.add(f, layer);

		try
		{
			f.setSelected(true);
		}
		catch( PropertyVetoException e2 )
		{}
		f.show();
		f.setBounds(x,y,width,height);
		return f;
	}

	/**
	 * ダイアログ - 武器比率
	 * @param	target	対象都市
	 * @param	layer	デスクトップ上でのレイヤ
	 * @param	x, y	Windowの位置
	 * @param	width, height サイズ
	 */
	public JInternalFrame createArtisanDialog(City target, Integer layer,
		 int x, int y, int width, int height)
	{
		String title = target.getName();
		if(title == null)
		{
			title = "無名都市";
		}
	title = title + " 武器製造比率";
		JInternalFrame f = new JInternalFrame(title);
		ArtisanPercentDialog apd = new ArtisanPercentDialog(target);
		JComponent con = (JComponent)f.getContentPane();
		con.setLayout( new BorderLayout() );
		con.add("Center", apd);
		// Only closing is enabled here; unlike the other builders this dialog cannot be resized,
		// maximized or iconified.
		f.setClosable(true);
		desktop.add(f, layer);
		try
		{
			f.setSelected(true);
		}
		catch( PropertyVetoException e2 )
		{}
		f.show();
		f.setBounds(x,y,width,height);
		return f;
	}

	/**
	 * 軍隊ウィンドウを生成して、その JInternalFrame を返す。
	 * すでにあるウィンドウのレイヤ・矩形などは考慮されない。
	 * ただし、target がコレクションに登録されている、つまり ArmyWindow が
	 * すでに生成済みのとき、そのウィンドウを前面に出して返値ナシ（null）で戻る。
	 *
	 * @param	target	表示する軍隊。これによって ArmyWindow の生成の可否が決まる
	 */
	public JInternalFrame createArmyWindow( Army target, Integer layer,
		 int x, int y, int width, int height  )
	{
		// Army adapters share the city collection, so this scan also passes over city entries;
		// identity comparison keeps the two kinds apart.
		Iterator it = cityInformationCollection.iterator();
		while(it.hasNext())
		{
			WindowAdapter tmp = (WindowAdapter)it.next();
			if( target == tmp.getUnit() )
			{
				JInternalFrame throughFrame = tmp.getInternalFrame();
				if(throughFrame.isIcon())
				{
					try
					{
						throughFrame.setIcon(false);
					}
					catch( PropertyVetoException e )
					{
					}
				}
				throughFrame.toFront();
				return(null);
			}
		}

		// 未登録なので新しくウィンドウを生成する
		WindowAdapter wa = new WindowAdapter(target);
		// Registered before the frame is built, mirroring createCityWindow.
		cityInformationCollection.add(wa);
		String title = target.getName();								//軍隊名をゲット
		if( title == null )
		{
			title = "無名軍";
		}

		JInternalFrame f = new JInternalFrame(title);
		f.addInternalFrameListener(wa);
		wa.setInternalFrame(f);
		ArmyViewer av = new ArmyViewer(target);
		JComponent con = (JComponent)f.getContentPane();
		con.setLayout( new BorderLayout() );
		con.add("Center",av);
		f.setClosable(true);
		f.setMaximizable(true);
		f.setResizable(true);
		f.setIconifiable(true);

		desktop.add(f, layer);
		try
		{
			f.setSelected(true);
		}
		catch( PropertyVetoException e2 )
		{}
		f.show();
		f.setBounds(x,y,width,height);
		return f;
	}
}
