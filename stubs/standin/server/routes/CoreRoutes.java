/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: the common endpoints (app version, notice, config, upload...).
 * Owner: h2. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class CoreRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
