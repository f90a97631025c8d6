/*
 * Integer ids for the binding variables _all, item and vm.
 */
package audio.recorder.hindsight;

public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int vm = 2;
}
