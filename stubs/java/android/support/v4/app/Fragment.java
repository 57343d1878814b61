// Stand-in for the support library class Glide 3 names (see FragmentActivity.java).
package android.support.v4.app;

public class Fragment {
}
