package in.zalsavio.videocon.model;

/**
 * One line of a Bill: its name, its cost and whether it is counted in the sum.
 */
public class Charge {
    String name;
    double value;
    boolean selected;

    public Charge(String name, double value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }
}
