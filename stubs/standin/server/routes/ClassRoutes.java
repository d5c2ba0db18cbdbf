/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: classes and homework.
 * Owner: h8. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class ClassRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
