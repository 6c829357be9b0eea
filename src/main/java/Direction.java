/**
 * <p>ユニットなどの向きを表します</p>
 */

public class Direction {
  /**
   * Holds 0 to 7, clockwise from UP in 45-degree steps; the constructors and setters do not check
   * the range.
   */
  int direction;
  /**
   * getNextY gives -1 for UP and +1 for DOWN, so y grows downward.
   */
  static final int UP = 0;
  static final int UP_RIGHT = 1;
  static final int RIGHT = 2;
  static final int DOWN_RIGHT = 3;
  static final int DOWN = 4;
  static final int DOWN_LEFT = 5;
  static final int LEFT = 6;
  static final int UP_LEFT = 7;

  public Direction(int direction) {
    this.direction = direction;
  }

  public Direction(Direction direction) {
    this.direction = direction.direction;
  }

  /**
   * 向きを返します
   */
  public int getDirection() {
    return direction;
  }

  /**
   * 向きを設定します
   */
  public void setDirection(int direction) {
    this.direction = direction;
  }

  /**
   *指定された向きと同じ向きを設定します
   */
  public void setDirection(Direction direction) {
    this.direction = direction.direction;
  }

  /**
   * 向きと逆の向きを返します
   */
  public int getContrary() {
    int retDirection;
    switch (direction) {
      case Direction.UP:
        retDirection = Direction.DOWN;
        break;
      case Direction.UP_RIGHT:
        retDirection = Direction.DOWN_LEFT;
        break;
      case Direction.RIGHT:
        retDirection = Direction.LEFT;
        break;
      case Direction.DOWN_RIGHT:
        retDirection = Direction.UP_LEFT;
        break;
      case Direction.DOWN:
        retDirection = Direction.UP;
        break;
      case Direction.DOWN_LEFT:
        retDirection = Direction.UP_RIGHT;
        break;
      case Direction.LEFT:
        retDirection = Direction.RIGHT;
        break;
      case Direction.UP_LEFT:
        retDirection = Direction.DOWN_RIGHT;
        break;
      // Any value outside 0 to 7 reports DOWN as its opposite.
      default:
        retDirection = Direction.DOWN;
    }
    return retDirection;
  }

  /**
   * 向きと向いている方向へ一歩進んだ時のx座標の変化を返します
   */
  public int getNextX() {
    // UP, DOWN and out-of-range values leave x unchanged.
    int retX = 0;
    switch (direction) {
      case Direction.UP_RIGHT:
      case Direction.RIGHT:
      case Direction.DOWN_RIGHT:
        retX = 1;
        break;
      case Direction.DOWN_LEFT:
      case Direction.LEFT:
      case Direction.UP_LEFT:
        retX = -1;
        break;
    }

    return retX;
  }

  /**
   * 向きと向いている方向へ一歩進んだ時のy座標の変化を返します
   */
  public int getNextY() {
    int retY = 0;
    switch (direction) {
      case Direction.UP:
      case Direction.UP_RIGHT:
      case Direction.UP_LEFT:
        retY = -1;
        break;
      case Direction.DOWN:
      case Direction.DOWN_LEFT:
      case Direction.DOWN_RIGHT:
        retY = 1;
        break;
    }

    return retY;
  }

  /**
   * 自分がdirection方向に進んだ場合の、x座標の変化を返します
   */
  public int getNextX(int direction) {
    // Turns a copy of this direction right by as many steps as the argument is from UP, so the
    // argument is read relative to this heading. Example: facing RIGHT with argument RIGHT ends at
    // DOWN, giving an x change of 0. The argument must be 0 to 7, or the loop never ends.
    Direction UP = new Direction(Direction.UP);
    Direction self = new Direction(this);
    while (UP.getDirection() != direction) {
      UP.rightTurn();
      self.rightTurn();
    }
    return self.getNextX();
  }

  /**
   * 自分がdirection方向に進んだ場合の、y座標の変化を返します
   */
  public int getNextY(int direction) {
    // Uses the same relative rotation as getNextX(int). Facing RIGHT with argument RIGHT gives
    // DOWN, so the y change is +1.
    Direction UP = new Direction(Direction.UP);
    Direction self = new Direction(this);
    while (UP.getDirection() != direction) {
      UP.rightTurn();
      self.rightTurn();
    }
    return self.getNextY();
  }

  /**
   *二点間の向きを計算します
   *@param startX 開始点のx座標
   *@param startY 開始点のy座標
   *@param destX 目標点のx座標
   *@param destY 目標点のy座標
   */
  public void calculateDirectionStoD(int startX, int startY, int destX,
                                     int destY) {
    // Leaves the direction unchanged when both points are equal.
    if (startY == destY) {
      if (startX != destX) { // 0 != deltaX
        if (startX < destX) {
          direction = Direction.RIGHT;
        } else {
          direction = Direction.LEFT;
        }
      }
    } else if (startY < destY) {
      int deltaX = destX - startX;
      int deltaY = destY - startY;
      // For targets below, deltaY is positive and deltaX falls into slope bands. At least
      // 2*deltaY-1 gives RIGHT, and at least half of deltaY+1 gives DOWN_RIGHT. Down to minus that
      // half gives DOWN, down to -2*deltaY gives DOWN_LEFT, and anything lower gives LEFT.
      // Example: deltaX 2 and deltaY 3 fail the bound of 5 but pass the bound of 2, so the result
      // is DOWN_RIGHT.
      if (deltaX >= (deltaY << 1) - 1) {
        // A one-step diagonal also meets the RIGHT bound (1 >= 1), so it is singled out to stay
        // diagonal.
        if (deltaX == 1 && deltaY == 1) {
          direction = Direction.DOWN_RIGHT;
        } else {
          direction = Direction.RIGHT;
        }
      } else if (deltaX >= (1 + deltaY) >> 1) {
        direction = Direction.DOWN_RIGHT;
      } else if (deltaX >= 0 - ((1 + deltaY) >> 1)) {
        if (deltaX == -1 && deltaY == 1) {
          direction = Direction.DOWN_LEFT;
        } else {
          direction = Direction.DOWN;
        }
      } else if (deltaX >= 0 - (deltaY << 1)) {
        direction = Direction.DOWN_LEFT;
      } else {
        direction = Direction.LEFT;
      }
    } else if (startY > destY) {
      int deltaX = destX - startX;
      // deltaY is made positive, and the bands mirror the lower half, tested from the left side.
      // Example: from (5,5) to (5,2), deltaX 0 and deltaY 3 fail the bounds -5 and -2 but pass 2,
      // giving UP.
      int deltaY = 0 - (destY - startY);
      if (deltaX <= 1 - (deltaY << 1)) {
        if (deltaX == -1 && deltaY == 1) {
          direction = Direction.UP_LEFT;
        } else {
          direction = Direction.LEFT;
        }
      } else if (deltaX <= 0 - ((1 + deltaY) >> 1)) {
        direction = Direction.UP_LEFT;
      } else if (deltaX <= (1 + deltaY) >> 1) {
        if (deltaX == 1 && deltaY == 1) {
          direction = Direction.UP_RIGHT;
        } else {
          direction = Direction.UP;
        }
      } else if (deltaX <= deltaY << 1) {
        direction = Direction.UP_RIGHT;
      } else {
        direction = Direction.RIGHT;
      }
    }
  }

  /**
   * 自分から見たdestの向きを返します
   * @param dest 目的の向き
   */
  public int getRelativeDirection(Direction dest) {
    // Rotates both copies until this one faces UP, so the result is dest seen with this heading
    // taken as UP. Example: facing RIGHT, six turns bring DOWN to RIGHT.
    Direction self = new Direction(this);
    Direction dir = new Direction(dest);
    while (self.getDirection() != Direction.UP) {
      self.rightTurn();
      dir.rightTurn();
    }
    return dir.getDirection();
  }

  /**
   * 左45度に回転します
   */
  public void leftTurn() {
    // Masking with 7 wraps both ways: UP minus one is -1, and -1 & 7 is 7, UP_LEFT.
    direction--;
    direction &= 7;
  }

  /**
   * 右45度に回転します
   */
  public void rightTurn() {
    direction++;
    direction &= 7;
  }

  /**
   * 真逆の方向を向きます
   */
  public void contraryTurn() {
    // Relies on getContrary, so an out-of-range value becomes DOWN.
    direction = getContrary();
  }

  /**
   * 左90度に回転します
   */
  public void leftNinetyTurn() {
    direction -= 2;
    direction &= 7;
  }

  /**
   * 右90度に回転します
   */
  public void rightNinetyTurn() {
    direction += 2;
    direction &= 7;
  }

  /**
   *左に45度回転した時の向きを返します
   */
  public int getLeftTurn() {
    // Turns this object and then restores the saved value, so the caller's heading is left
    // unchanged.
    int tmp = direction;
    leftTurn();
    int retDirection = direction;
    direction = tmp;
    return retDirection;
  }

  /**
   *右に45度回転した時の向きを返します
   */
  public int getRightTurn() {
    int tmp = direction;
    rightTurn();
    int retDirection = direction;
    direction = tmp;
    return retDirection;
  }
}
