/* Stand-in for the colour picker's listener that hears of each colour tapped. */
package c;

public interface d_2 {
    void a(int color);
}
