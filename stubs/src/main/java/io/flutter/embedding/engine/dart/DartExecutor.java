// Stand-in for the Flutter embedding (io.flutter.embedding), a host engine that is published only
// on Flutter's own artifact host, which is not reachable here. A plain stand-in: there is no Dart
// VM; the executor keeps which entrypoint it was asked to run.
package io.flutter.embedding.engine.dart;

public class DartExecutor {
    private DartEntrypoint runningEntrypoint;

    public static class DartEntrypoint {
        private static final String DEFAULT_FUNCTION = "main";

        private final String functionName;

        private DartEntrypoint(String functionName) {
            this.functionName = functionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(DEFAULT_FUNCTION);
        }

        @Override
        public String toString() {
            return "DartEntrypoint(" + functionName + ")";
        }
    }

    /** Runs the entrypoint; an executor runs one entrypoint and ignores later requests, as it is already running. */
    public synchronized void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (runningEntrypoint == null) {
            runningEntrypoint = entrypoint;
        }
    }

    public synchronized boolean isExecutingDart() {
        return runningEntrypoint != null;
    }
}
