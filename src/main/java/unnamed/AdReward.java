/*
 * Carries one optional extra value set by the network code.
 */
package unnamed;

/** The reward of a watched video, with what the network adds to it. */
public class AdReward {
    private Object extra;

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
