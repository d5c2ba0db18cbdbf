/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the home feed and main screen.
 * Owner: h4. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class HomeRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
