/* Stand-in for the colour picker's listener that hears of the colour selected. */
package c;

public interface e_2 {
    void a(int color);
}
