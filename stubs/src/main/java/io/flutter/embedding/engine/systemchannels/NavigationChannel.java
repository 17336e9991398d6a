// Stand-in for the Flutter embedding's navigation channel (io.flutter.embedding.engine.systemchannels),
// a host engine that is published only on Flutter's own artifact host, which is not reachable here:
// keeps the routes pushed to the engine, in order, for the Dart side that is not there.
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.List;

public class NavigationChannel {
    private final List<String> routes = new ArrayList<>();

    public synchronized void pushRoute(String route) {
        routes.add(route);
    }

    public synchronized List<String> getRoutes() {
        return new ArrayList<>(routes);
    }
}
