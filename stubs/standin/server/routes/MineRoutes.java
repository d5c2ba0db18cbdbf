/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: collections, notes, records, statistics and the other Mine screens.
 * Owner: h5. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class MineRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
