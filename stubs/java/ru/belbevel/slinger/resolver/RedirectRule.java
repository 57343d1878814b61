// Stand-in for the ru.belbevel.slinger deep-link library (not served): only the members the app calls.
package ru.belbevel.slinger.resolver;

import android.content.Intent;

import java.util.regex.Pattern;

/** An intent for the links whose whole text matches the pattern. */
public final class RedirectRule {

    private final Intent intent;
    private final Pattern pattern;

    private RedirectRule(Intent intent, Pattern pattern) {
        this.intent = intent;
        this.pattern = pattern;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Intent getIntent() {
        return intent;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public static final class Builder {
        private Intent intent;
        private Pattern pattern;

        public Builder intent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder pattern(String regex) {
            this.pattern = Pattern.compile(regex);
            return this;
        }

        public RedirectRule build() {
            return new RedirectRule(intent, pattern);
        }
    }
}
