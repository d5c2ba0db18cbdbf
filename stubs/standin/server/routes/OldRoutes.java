/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the older server's /baseApi.html calls.
 * Owner: h2. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class OldRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
