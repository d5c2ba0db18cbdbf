/*
 * STAND-IN SERVER (stubs/): routes of the stand-in for the app's servers: courses, chapters, notes, collecting, play auth and study time.
 * Owner: h6. See StandInServer's top comment for how routes are added.
 */
package standin.server.routes;

import standin.server.StandInServer;

public final class CourseRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
    }
}
