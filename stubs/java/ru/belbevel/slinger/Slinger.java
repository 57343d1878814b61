// Stand-in for the ru.belbevel.slinger deep-link library (not served): only the members the app calls.
package ru.belbevel.slinger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import ru.belbevel.slinger.resolver.IntentResolver;
import ru.belbevel.slinger.util.Preconditions;

public final class Slinger {

    /** Manifest meta-data (on the slinging activity) naming the IntentResolver class. */
    public static final String INTENT_RESOLVER = "IntentResolver";

    private Slinger() {
    }

    /** Starts the intent the manifest's resolver gives for the link in intent's data. */
    public static void startActivity(Activity activity, Intent intent) {
        Uri uri = Preconditions.checkNotNull(intent.getData(), "Intent has no link to sling");
        Intent target = newResolver(activity).resolveIntentToSling(uri);
        target.setData(uri);
        if (intent.getExtras() != null) target.putExtras(intent.getExtras());
        activity.startActivity(target.getComponent() == null ? excludeSelf(activity, target) : target);
    }

    private static IntentResolver newResolver(Activity activity) {
        try {
            Bundle meta = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            String name = Preconditions.checkNotNull(meta == null ? null : meta.getString(INTENT_RESOLVER),
                    "No " + INTENT_RESOLVER + " meta-data on " + activity.getComponentName());
            return (IntentResolver) Class.forName(name).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Can't create the IntentResolver", e);
        }
    }

    /** Points a link the rules left to the system at another handler than this activity (else a chooser without it). */
    private static Intent excludeSelf(Activity activity, Intent target) {
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(target, 0)) {
            ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (!name.equals(activity.getComponentName())) return target.setComponent(name);
        }
        return Intent.createChooser(target, null).putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[] {activity.getComponentName()});
    }
}
