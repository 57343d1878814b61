// Stand-in for the support library's FragmentActivity (the app is on androidx; no jetifier rewrites
// Glide 3 here). Glide only tests `instanceof` against it, so it has no members.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
