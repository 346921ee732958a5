/* Stand-in for the colour picker's wheel type holder; the stand-in shows every type as a list. */
package c;

public class c_2 {
    public enum c_3 {
        FLOWER, CIRCLE
    }
}
