/**
 * <p>騎馬ユニットであることを示すインターフェースです</p>
 */

public interface Horse {
}
