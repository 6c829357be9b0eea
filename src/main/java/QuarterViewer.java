/*
 * Draws a rotatable quarter-view section of a Board around a centre square and maps mouse
 * positions back to board squares. paintComponent and mouseMoved derive the same grid from the
 * panel size and the square size. The hit test walks that grid in reverse paint order, so the
 * square drawn on top becomes the current square. A press inside the border margin hands the
 * current ground to the shared unit controller. A press in the margin wakes the static
 * ScrollThread, which moves the centre faster and faster until its flag is cleared by release,
 * exit or a move back inside. Board unit events repaint this view and the information viewer.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

class QuarterViewer extends JPanel implements MouseListener,MouseMotionListener,UnitListener{
        Board board;
        StrategyWindowInformation infoViewer;
        UnitGraphicsEngine unitGraphicsEngine;
        /**
         * Board square shown in the middle of the view; scroll clamps it to the board.
         */
        int centerX=8,centerY=8;
        /**
         * Square last picked by mouseMoved; mousePressed clicks this square and runs no hit test
         * of its own.
         */
        int currentX=8,currentY=8;
        Direction direction;
        /**
         * Pixel size of one grid cell; paintComponent, mouseMoved and containsSquare all divide by
         * these.
         */
        int squareWidth=107,squareHeight=55;
        int quarterViewScreenWidth,quarterViewScreenHeight;
        boolean showHP=false;
        
        /**
         * Last mouse position, also read by scroll on the scroll thread.
         */
        int mouseX,mouseY;
        UnitController controller;
                
        //スクロールをおこなうかどうかを判定する座標
        int scrollRange=32;
        //スクロールし始めてから速度が上がるまでの待ち時間
        int scrollWait=500;
        //スクロールスレッド
        static ScrollThread scrollThread;
        
        
        /**
         * The border zone holding the mouse picks a direction and moves the centre one step that
         * way.
         */
        void scroll(){ 
            // Horizontal margins are tested first, then the vertical margin picks the diagonal.
            // With scrollRange 32, a point at (10, 10) moves UP_LEFT and a point at (10, 300) on a
            // 600-high panel moves LEFT. Steps come from direction, so they follow the current
            // rotation.
            if(scrollRange>mouseX){
                if(scrollRange>mouseY){
                    centerX+=direction.getNextX(Direction.UP_LEFT);
                    centerY+=direction.getNextY(Direction.UP_LEFT);
                }else if(this.getHeight()-scrollRange<mouseY){
                    centerX+=direction.getNextX(Direction.DOWN_LEFT);
                    centerY+=direction.getNextY(Direction.DOWN_LEFT);
                }else{
                    centerX+=direction.getNextX(Direction.LEFT);
                    centerY+=direction.getNextY(Direction.LEFT);
                }
            }else if(this.getWidth()-scrollRange<mouseX){
                if(scrollRange>mouseY){
                    centerX+=direction.getNextX(Direction.UP_RIGHT);
                    centerY+=direction.getNextY(Direction.UP_RIGHT);
                }else if(this.getHeight()-scrollRange<mouseY){
                    centerX+=direction.getNextX(Direction.DOWN_RIGHT);
                    centerY+=direction.getNextY(Direction.DOWN_RIGHT);
                }else{
                    centerX+=direction.getNextX(Direction.RIGHT);
                     centerY+=direction.getNextY(Direction.RIGHT);
                }
            }else if(scrollRange>mouseY){
                    centerX+=direction.getNextX(Direction.UP);
                     centerY+=direction.getNextY(Direction.UP);
            }else if(this.getHeight()-scrollRange<mouseY){
                    centerX+=direction.getNextX(Direction.DOWN);
                     centerY+=direction.getNextY(Direction.DOWN);
            }
            // Clamp to the board, so the centre stays on a square from 0 to getSizeX-1 or
            // getSizeY-1.
            if(0>centerX) centerX=0;
            if(0>centerY) centerY=0;
            if(board.getSizeX()<=centerX) centerX=board.getSizeX()-1;
            if(board.getSizeY()<=centerY) centerY=board.getSizeY()-1;
        }
        
        //スクロールを行うためのスレッド
        static class ScrollThread extends Thread{
            /**
             * Set by mousePressed; run does nothing until it is non-null.
             */
            QuarterViewer quarterViewer;
            /**
             * Written on the event thread and read in run, hence volatile; clearing it stops
             * scrolling at the loop's next check.
             */
            volatile boolean scrollCondition;
            /**
             * Supplies scrollWait; fixed at construction, unlike quarterViewer.
             */
            private final QuarterViewer owner;
            ScrollThread(QuarterViewer quarterViewer){
                owner=quarterViewer;
                // The thread runs as soon as it is built, and blocks in waitScroll until the first
                // press in the margin.
                start();
            }
            
            public void run(){
                int scrollCount=0;
                for(;;){
                    if(quarterViewer!=null&&scrollCondition){
                            quarterViewer.scroll();
                            quarterViewer.repaint();
                            // Each step cuts the sleep by 100 ms, down to a floor of 100 ms: with
                            // scrollWait 500 the sleeps are 400, 300, 200, 100, 100 and so on. The
                            // count resets to 0 whenever scrolling stops.
                            scrollCount+=100;
                            if(owner.scrollWait-100<scrollCount) scrollCount=owner.scrollWait-100;
                            try{
                                    // An interrupt only ends the current sleep early.
                                    sleep(owner.scrollWait-scrollCount);    
                            }catch(Exception e){
                                    
                            };
                    }else{
                            // Returns after notifyScroll, an interrupt, or at once when the flag
                            // is already set; in each case the loop tests its condition again.
                            waitScroll();
                            scrollCount=0;
                    }
                }
            }
            void setQuarterViewer(QuarterViewer viewer){
                    quarterViewer=viewer;
            }
            /**
             * notifyAll needs this thread object's monitor, the same one waitScroll waits on.
             */
            synchronized void notifyScroll(){
                    notifyAll();
            }
            synchronized void waitScroll(){
                    try{
                            // A press that came before this lock was taken is not waited out.
                            if(!scrollCondition) wait();
                    }catch(Exception e){
                            
                    }
            }
        }

	/**
	 * setSize receives the screen-size fields while both still hold 0; paintComponent and
	 * mouseMoved later overwrite them with the real size.
	 */
	public QuarterViewer(Board board){
		super();
		setSize(quarterViewScreenWidth,quarterViewScreenHeight);
		setBackground(Color.white);
		this.board=board;
		// Starts in the UP_LEFT orientation; the rotate methods turn it in ninety-degree steps.
		direction=new Direction(Direction.UP_LEFT);
                unitGraphicsEngine=UnitGraphicsEngineApplicationQuarter.getInstance();
                controller=UnitControllerApplicationQuarter.getInstance();
                // Each construction starts a new scroll thread, and the static field keeps only
                // the latest one.
                scrollThread=new ScrollThread(this);
		init();
                board.addUnitListener(this);
	}
        public int getCenterX(){
                return centerX;
        }
        public int getCenterY(){
                return centerY;
        }
        public Ground getCenterGround(){
                return board.getGround(centerX,centerY);
        }
        public int getCurrentX(){
                return currentX;
        }
        public int getCurrentY(){
                return currentY;
        }
        public Ground getCurrentGround(){
                return board.getGround(currentX,currentY);
        }
	public void setInformationViewer(StrategyWindowInformation infoViewer){
		this.infoViewer=infoViewer;
	}
	public void init(){
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	public void setBoard(Board board){
		this.board=board;
	}
	public Board getBoard(){
		return board;
	}
	/**
	 * Rotation changes only direction; painting, hit testing and scrolling read every step through
	 * it, so nothing else needs updating.
	 */
	public void leftRotateBoard(){
		direction.rightNinetyTurn();
		repaint();
	}
	public void rightRotateBoard(){
		direction.leftNinetyTurn();
		repaint();
	}
	public void paintComponent(Graphics g){
		quarterViewScreenWidth=getWidth();
		quarterViewScreenHeight=getHeight();
			
		
		g.setColor(Color.white);
		g.fillRect(0,0,quarterViewScreenWidth,quarterViewScreenHeight);
		//画面の大きさから描画する必要のあるグランドの数を算出
		int width=quarterViewScreenWidth/squareWidth|1;
		int height=quarterViewScreenHeight/squareHeight|1;
		//上下一マス分に右左一マス分の余裕を持つ
		width+=3;
		height+=3;
		//表示する一番左端のマスか出す
		int x=centerX+width/2*direction.getNextX(Direction.LEFT)+height/2*direction.getNextX(Direction.UP);
		int y=centerY+width/2*direction.getNextY(Direction.LEFT)+height/2*direction.getNextY(Direction.UP);
		//マスの描画開始位置を割り出す
		int startX=quarterViewScreenWidth/2-width*squareWidth/2;
		int startY=quarterViewScreenHeight/2-height*squareHeight/2;

		int xi,yi;
		Ground ground;
		// Each screen row takes two passes: the grid squares, then their neighbours one step
		// down-left drawn half a square left and down, filling the gaps. Later draws cover
		// earlier ones.
		for(int j=0;j<height;j++){
                    for(int i=0;i<width;i++){
			    xi=x+i*direction.getNextX(Direction.RIGHT)+j*direction.getNextX(Direction.DOWN);
			    yi=y+i*direction.getNextY(Direction.RIGHT)+j*direction.getNextY(Direction.DOWN);
	                    // A null ground is skipped, so the view can reach past the board edges.
	                    ground=board.getGround(xi,yi);
                            if(ground!=null){
	                        ground.show(g,startX+i*squareWidth,startY+j*squareHeight,unitGraphicsEngine,this,direction);
                            }
                    }
                    for(int i=0;i<width;i++){
			    xi=x+i*direction.getNextX(Direction.RIGHT)+j*direction.getNextX(Direction.DOWN)+
                             direction.getNextX(Direction.DOWN_LEFT);
			    yi=y+i*direction.getNextY(Direction.RIGHT)+j*direction.getNextY(Direction.DOWN)+
                             direction.getNextY(Direction.DOWN_LEFT);

	                    ground=board.getGround(xi,yi);
			    if(ground!=null){
	                        ground.show(g,startX+i*squareWidth-squareWidth/2,startY+j*squareHeight+squareHeight/2,unitGraphicsEngine,this,direction);
			    }
		    }
		}
               
	}
        /**
         * Undoes only the mouse registrations made in init; the board listener and the scroll
         * thread stay as they are.
         */
        public void destroy(){
                removeMouseListener(this);
                removeMouseMotionListener(this);
        }
	
	/**
	 * Maps val onto 0 to range in steps of max_val/range, lifting any positive value to at least 1
	 * and capping at range: (5, 100, 10) gives 0, raised to 1; (250, 100, 10) gives 25, capped to
	 * 10. If max_val is below range, the divisor is 0 and the division throws ArithmeticException.
	 */
	public int calcGage(int val,int max_val,int range){
		int ret=val/(max_val/range);
		if(0>=ret&&0<val) ret=1;
		if(range<ret) ret=range;
		return ret;
	}

        /**
         * Dragging only updates the cursor and may stop scrolling; it never starts scrolling or
         * picks a new current square.
         */
        public void mouseDragged(MouseEvent me){
                mouseX=me.getX();
                mouseY=me.getY();
                // The inclusive bounds are the exact complement of scroll's strict margin tests,
                // so a point on the boundary neither scrolls nor counts as a margin point.
                if(scrollRange<=mouseX&&this.getWidth()-scrollRange>=mouseX&&scrollRange<=mouseY&&this.getHeight()-scrollRange>=mouseY){
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        //スクロールしないように設定
                        scrollThread.scrollCondition=false;
                }else{
                        setCursor(new Cursor(Cursor.MOVE_CURSOR));
                }
        }

        public void mouseMoved(MouseEvent me){
                mouseX=me.getX();
                mouseY=me.getY();
                if(scrollRange<=mouseX&&this.getWidth()-scrollRange>=mouseX&&scrollRange<=mouseY&&this.getHeight()-scrollRange>=mouseY){
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    //スクロールしないように設定
                    scrollThread.scrollCondition=false;
                }else{
                        setCursor(new Cursor(Cursor.MOVE_CURSOR));
                }
		//クォータービューの値からジェネラルビューの値に変換
		quarterViewScreenWidth=getWidth();
		quarterViewScreenHeight=getHeight();
		// Must match paintComponent's grid arithmetic, or the picked square drifts away from the
		// drawn one.
		int width=quarterViewScreenWidth/squareWidth|1;
		int height=quarterViewScreenHeight/squareHeight|1;
		width+=3;
		height+=3;
		//マウスの位置にあるマスが、表示マス数の左上を原点としたときどのマスにあたるかを検出
		int startY=quarterViewScreenHeight/2-height*squareHeight/2;
		int xi;
		int x;
		Ground ground;
		int xCalibration,yCalibration;
		//半マスずれた隣のマスを調べる方向
		int diagonal;
                // Splits the offset from the centre into half-square columns; parity tells which
                // half of a square the point is in and which half-offset neighbour (DOWN_RIGHT or
                // DOWN_LEFT) to test. With squareWidth/2 = 53, 120 px right gives xCalibration 2
                // and x 14, so xi is -39, diagonal is DOWN_RIGHT, and the column becomes
                // (2+1)/2 = 1.
                if(0<=me.getX()-quarterViewScreenWidth/2){
                    xCalibration=(me.getX()-quarterViewScreenWidth/2)/(squareWidth/2);
                    x=(me.getX()-quarterViewScreenWidth/2)%(squareWidth/2);
		    if((xCalibration&1)==0){
                        xi=x-squareWidth/2;
                        diagonal=Direction.DOWN_RIGHT;
                    }else{
                        xi=x;
		        x=xi-squareWidth/2;
                        diagonal=Direction.DOWN_LEFT;
                    }
                    xCalibration++;
		    xCalibration/=2;
                }else{
                     // Java's division and remainder truncate toward zero, so both are negative
                     // here: -120 px gives xCalibration -2 and x -14, so xi is 39, diagonal is
                     // DOWN_LEFT, and the column becomes (-2-1)/2 = -1.
                     xCalibration=(me.getX()-quarterViewScreenWidth/2)/(squareWidth/2);
                     x=(me.getX()-quarterViewScreenWidth/2)%(squareWidth/2);
                     if((xCalibration&1)==0){
                             xi=squareWidth/2+x;
                             diagonal=Direction.DOWN_LEFT;
                     }else{
                             xi=x;
                             x=squareWidth/2+xi;
                             diagonal=Direction.DOWN_RIGHT;
                     }
                     xCalibration--;
		     xCalibration/=2;
                }
                // Vertical offsets below are measured from the grid's top edge, as in
                // paintComponent.
                yCalibration=startY;

                // Starts at the bottom visible row and walks up, testing the offset neighbour
                // before the grid square, the reverse of paint order, so the square drawn on top
                // wins.
                int findX=centerX+xCalibration*direction.getNextX(Direction.RIGHT)+(height/2-1)*direction.getNextX(Direction.DOWN);
                int findY=centerY+xCalibration*direction.getNextY(Direction.RIGHT)+(height/2-1)*direction.getNextY(Direction.DOWN);

		//画面上の列ごとにマスを回す
		for(int j=height-1;j>=0;j--){
                        ground=board.getGround(findX+direction.getNextX(diagonal),
			     findY+direction.getNextY(diagonal));
			//選択されたマスである場合
			if(ground!=null&&ground.contains(xi,me.getY()-yCalibration-(j+1)*squareHeight,unitGraphicsEngine)){
				currentX=findX+direction.getNextX(diagonal);
				currentY=findY+direction.getNextY(diagonal);
				break;
			}
                        ground=board.getGround(findX,findY);
			if(ground!=null&&ground.contains(x,me.getY()-yCalibration-j*squareHeight-squareHeight/2,unitGraphicsEngine)){
				currentX=findX;
				currentY=findY;
				break;
			}
                        // One step UP is the next screen row above.
                        findX+=direction.getNextX(Direction.UP);
                        findY+=direction.getNextY(Direction.UP);
		}
                // infoViewer must be set through setInformationViewer before the mouse moves over
                // the panel.
                infoViewer.updateData();
        }
        
        /**
         * Scrolling stops at the thread's next flag check, after its current sleep.
         */
        public void mouseReleased(MouseEvent me){
                scrollThread.scrollCondition=false;
        }
        
        /**
         * A press inside the margins clicks the square picked by the last mouseMoved; a press in
         * the margin scrolls instead.
         */
        public void mousePressed(MouseEvent me){
                mouseX=me.getX();
                mouseY=me.getY();
                if(scrollRange<=mouseX&&this.getWidth()-scrollRange>=mouseX&&scrollRange<=mouseY&&this.getHeight()-scrollRange>=mouseY){
                        scrollThread.scrollCondition=false;
                        Ground ground=board.getGround(currentX,currentY);
			if(ground!=null){
                            //コントローラクラスはシングルトンなので中で
                            //グランドクリックに必要な情報を設定
                            controller.setComponentX(mouseX);
                            controller.setComponentY(mouseY);
                            controller.setComponent(this);
                            ground.clicked(controller);
                        }
                        infoViewer.updateData();
			repaint();
                }else{
                        // The viewer is set before the flag, because run needs both a non-null
                        // viewer and the flag before it scrolls once woken.
                        scrollThread.setQuarterViewer(this);
                        scrollThread.scrollCondition=true;
                        scrollThread.notifyScroll();
                }
        }
	public void mouseClicked(MouseEvent me){
	}
        public void mouseEntered(MouseEvent me){
	}
	public void mouseExited(MouseEvent me){
                // Once the pointer leaves, no further moves are reported, so scrolling is stopped
                // here.
                scrollThread.scrollCondition=false;
	}
        /**
         * Both views repaint only when the event's coordinates pass this component's contains
         * test.
         */
        public void stateChanged(UnitEvent ue){
            if(this.contains(ue.getX(),ue.getY())){
                    repaint();
                    infoViewer.repaint();
            }
        }
        public void moved(UnitEvent ue){
            // The old position is checked too, so a unit that moved out of the view is also
            // redrawn.
            if(this.contains(ue.getX(),ue.getY())||this.contains(ue.getOldX(),ue.getOldY())){
                repaint();
                infoViewer.repaint();
            }
        }

        /**
         * Uses the same grid size as paintComponent and tests board square (x, y) against the four
         * corners of the view's diamond of squares.
         */
        public boolean containsSquare(int x,int y){
		quarterViewScreenWidth=getWidth();
		quarterViewScreenHeight=getHeight();
		int width=quarterViewScreenWidth/squareWidth|1;
		int height=quarterViewScreenHeight/squareHeight|1;
		width+=3;
		height+=3;
		int lux=0,luy=0;
		int lbx=0,lby=0;
		int rux=0,ruy=0;
		int rbx=0,rby=0;
		switch(direction.getDirection()){
			case Direction.UP_LEFT:
				lux=x+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.LEFT);
				luy=y+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.LEFT);
				lbx=x+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.RIGHT);
				lby=y+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.RIGHT);
				rbx=x+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.RIGHT);
				rby=y+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.RIGHT);
				rux=x+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.LEFT);
				ruy=y+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.LEFT);
			case Direction.UP_RIGHT:
				lux=x+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.LEFT);
				luy=y+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.LEFT);
				lbx=x+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.RIGHT);
				lby=y+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.RIGHT);
				rbx=x+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.RIGHT);
				rby=y+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.RIGHT);
				rux=x+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.LEFT);
				ruy=y+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.LEFT);
			case Direction.DOWN_RIGHT:
				lux=x+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.LEFT);
				luy=y+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.LEFT);
				lbx=x+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.RIGHT);
				lby=y+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.RIGHT);
				rbx=x+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.RIGHT);
				rby=y+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.RIGHT);
				rux=x+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.LEFT);
				ruy=y+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.LEFT);
				break;
			default:
				break;
		}
		// The corners of the visible area lie around the view's centre.
		lux=centerX+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.LEFT);
		luy=centerY+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.LEFT);
		lbx=centerX+height/2*direction.getNextX(Direction.UP)+width/2*direction.getNextX(Direction.RIGHT);
		lby=centerY+height/2*direction.getNextY(Direction.UP)+width/2*direction.getNextY(Direction.RIGHT);
		rbx=centerX+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.RIGHT);
		rby=centerY+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.RIGHT);
		rux=centerX+height/2*direction.getNextX(Direction.DOWN)+width/2*direction.getNextX(Direction.LEFT);
		ruy=centerY+height/2*direction.getNextY(Direction.DOWN)+width/2*direction.getNextY(Direction.LEFT);
		// Squares outside the x span lbx to rux are rejected. The span is split at lux and rbx,
		// whichever comes first, and each part bounds y between two diagonal lines through the
		// corners, of form y = x + c or y = -x + c.
		if(lbx<=x&&x<=rux){
			if(lux<=rbx){
				if(x<=lux){
					if(x+lby-lbx>=y&&y>=-x+lby+lbx) return true;
					return false;
				}else if(x<=rbx){
					if(x+lby-lbx>=y&&y>=x+luy-lux) return true;
					return false;
				}else{
					if(-x+rby+rbx>=y&&y>=x+luy-lux) return true;
					return false;
				}

			}else{
				// Here rbx comes before lux, so the middle part is bounded by the two falling
				// lines.
				if(x<=rbx){
					if(x+lby-lbx>=y&&y>=-x+lby+lbx) return true;
					return false;
				}else if(x<=lux){
					if(-x+rby+rbx>=y&&y>=-x+lby+lbx) return true;
					return false;
				}else{
					if(-x+rby+rbx>=y&&y>=x+luy-lux) return true;
					return false;
				}
			}
		}else{
			return false;
		}
	}
}
