/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: question bank, oral English, heart, VIP and winter.
 * Owner: h7. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class FeatureRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
