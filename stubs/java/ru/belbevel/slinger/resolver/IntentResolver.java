// Stand-in for the ru.belbevel.slinger deep-link library (not served): only the members the app calls.
package ru.belbevel.slinger.resolver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Maps a link to the intent that opens it: the first rule whose pattern matches the whole link. */
public abstract class IntentResolver {

    /** The resolver is made per link, for the activity slinging it. */
    public IntentResolver(Activity activity) {
    }

    public abstract Iterable<RedirectRule> getRules();

    public Intent resolveIntentToSling(Uri uri) {
        for (RedirectRule rule : getRules()) {
            if (rule.getPattern().matcher(uri.toString()).matches()) return new Intent(rule.getIntent());
        }
        return getDefaultRedirectIntent(uri);
    }

    public Intent getDefaultRedirectIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
