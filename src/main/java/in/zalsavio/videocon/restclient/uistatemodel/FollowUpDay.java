/*
 * Holds one follow-up interval choice. toString returns its name, and copy overwrites all four
 * fields from another instance.
 */
package in.zalsavio.videocon.restclient.uistatemodel;

public class FollowUpDay {
    public int range;//min, max
    public int unit;//day, days
    public int noOfDays;
    public String name;

    public void copy(FollowUpDay d1) {
        range = d1.range;
        unit = d1.unit;
        noOfDays = d1.noOfDays;
        name = d1.name;
    }

    @Override
    public String toString() {
        return name;
    }
}
