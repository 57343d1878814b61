// Stand-in for the io.calvevia Unleash proxy client (not served): only the members the app calls.
package io.calvevia.metrics;

import java.util.Map;

/** The evaluations counted per toggle from start to stop (ISO-8601 times). */
public final class Bucket {
    final String start;
    final String stop;
    final Map<String, EvaluationCount> toggles;

    public Bucket(String start, String stop, Map<String, EvaluationCount> toggles) {
        this.start = start;
        this.stop = stop;
        this.toggles = toggles;
    }
}
