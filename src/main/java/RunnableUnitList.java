/*
 * Keeps RunnableUnit objects in a circular singly linked list and, once started, runs them all on
 * one thread. The list stores only the tail; the head is always the tail's next node. Each pass of
 * run() calls run() on every live unit in insertion order, then waits on the shared Time. show()
 * walks the same ring to draw the units. Both passes unlink nodes whose item remove() has cleared.
 * The thread registers with Time before starting and unregisters when Time reports a stop.
 */
import java.awt.Component;
import java.awt.Graphics;

public class RunnableUnitList implements Runnable {

	//実行を呼び出すTime
	Time time;

	/**
	 * Tail of the ring; last.next is the head, and null means the list is empty.
	 */
	RunnableUnitNode last;
	/**
	 * Counts linked nodes, including ones remove() has cleared but no pass has unlinked yet.
	 */
	int length;

	//RunnableUnitList実行用のスレッド
	Thread unitThread = null;

	public RunnableUnitList( Time time ) {
		this.time = time;
		last = null;
		length = 0;
	}

	public RunnableUnitList( RunnableUnit rUnit, Time time ) {
		this.time = time;
		last = null;
		length = 0;

		add( rUnit );
	}

	//RunnableUnitListをThreadとしてスタートさせる
	public void start() {
		//唯一のスレッドを作る
		while ( unitThread == null )
			unitThread = new Thread(this);

		//Timeにスレッドの登録をする
		time.addRunnableUnitList( this );

		// Time already holds this list when the thread begins, so the first waitRunnableUnitList()
		// call in run() is made by a registered list.
		unitThread.start();
	}

	//RunnableUnitのshowメソッドを呼び出す
	public void show(Graphics g, int x, int y,
			UnitGraphicsEngine ug,Component c,Direction d) {
		if ( last != null ) {
			RunnableUnitNode now = last;
			// Starts at the tail so the head is visited first. Null items are unlinked here and
			// length drops then. Unlinking a node other than the tail leaves now where it is, so
			// unlinked keeps the pass going even while now is still the tail.
			boolean unlinked;
			do {
				unlinked = false;
				if ( now.next.item != null ) {
					now.next.item.show(g,x,y,ug,c,d);
					now = now.next;
				} else {
					length--;
					// A node whose next is itself is the only one, so the list empties; now
					// becomes null like last, and the loop test ends the pass.
					if ( now.next == now.next.next ) {
						last = null;
						now.next = null;
						now = now.next;
					} else {
						// Unlinking the tail makes its predecessor the tail, so now equals last
						// and the pass ends.
						if ( now.next == last ) last = now;
						else unlinked = true;
						now.next = now.next.next;
					}
				}

			} while( now != last || unlinked );
		}
	}

	public void run() {
		// Each outer iteration is one full pass over the units followed by
		// time.waitRunnableUnitList(); the inner loop also checks isStop, so a stop can cut a pass
		// short.
		while ( time.isStop() == false ) {
			if ( last != null ) {
				RunnableUnitNode now = last;
				// Unlinks as show() does; unlinked keeps the pass going after the head is unlinked.
				boolean unlinked;
				do {
					unlinked = false;
					if ( now.next.item != null ) {
						now.next.item.run();
						now = now.next;
					} else {
						length--;
						if ( now.next == now.next.next ) {
							last = null;
							now.next = null;
							now = now.next;
						} else {
							if ( now.next == last ) last = now;
							else unlinked = true;
							now.next = now.next.next;
						}
					}

				} while( ( now != last || unlinked ) && ( time.isStop() == false ) );
			}

			time.waitRunnableUnitList();

			Thread.yield();
		}

		//後始末
		time.removeRunnableUnitList( this );
		// With the field back to null, a later start() builds a fresh thread.
		unitThread = null;
	}

	//リストの最後を切って空にする
	public void allRemove () {
		// Breaking the ring at the tail and clearing last empties the list in one step.
		if ( last != null )
			last.next = null;

		last = null;
		length = 0;
	}

	//同じRunnableUnitを外す(ノードは次の巡回で削除される)
	public boolean remove ( RunnableUnit rUnit ) {
		if ( last != null ) {
			RunnableUnitNode now = last;

			do {
				// Matches by reference (==) and affects only the first matching node, counted from
				// the head.
				if (now.next.item == rUnit ) {
					// The node stays linked and length is unchanged until the next show() or run()
					// pass, so get() can return null for it meanwhile.
					now.next.item = null;
					return true;
				}

				now = now.next;
			} while ( now != last );
		}

		return false;
	}

	//同じRunnableUnitをノードごと削除する
	public boolean removeNodeAndUnit ( RunnableUnit rUnit ) {
		if ( last != null ) {
			RunnableUnitNode now = last;

			do {
				// Looks one node ahead so the match can be unlinked from its predecessor right
				// away, with length kept exact.
				if (now.next.item == rUnit ) {
					if ( now.next == now.next.next ) {
						last = null;
						now.next = null;
						length = 0;
					} else {
						if ( now.next == last ) last = now;
						now.next = now.next.next;
						length--;
					}
					return true;
				}

				now = now.next;
			} while ( now != last );
		}

		return false;
	}

	//クラスを内部ノードに内包させて追加
	public void add ( RunnableUnit rUnit ) {
		RunnableUnitNode node = new RunnableUnitNode( rUnit );

		// An empty list gets a one-node ring that points to itself.
		if ( last != null ) {
			// The new node goes between tail and head and becomes the tail, so order is kept:
			// adding A then B gives A, B from the head.
			node.next = last.next;
			last.next = node;
		} else
			node.next = node;

		last = node;
		length++;
	}

	public RunnableUnit get( int index ) {
		if ( ( 0<=index ) && (index <length) ) {
			// Walks index steps from the head, so index 0 is the head; any index outside 0 to
			// length-1 gives null.
			RunnableUnitNode now = last.next;

			for ( ; index != 0; index--)
				now = now.next;

			return now.item;
		} else
			return null;
	}

	public int getLength() {
		return length;
	}

	class RunnableUnitNode {
		RunnableUnitNode next;
		RunnableUnit item;

		public RunnableUnitNode( RunnableUnit rUnit ) {
			item = rUnit;
		}	
	}
}
