/*
 * Part of the backend stand-in (stubs/server), part 2: AppointmentApi (/queue/...,
 * /groups/enterprisequeuedoctors): sessions of the day, queue slots, booking, wait-list, check-in
 * and out, transfer, cancel, statistics, dashboards, kiosk booking. Each change the app follows
 * live is published on the hub: "queue/yyyy-MM-dd/ENTERPRISE/QUEUE/SESSION" (a
 * BaseAppointmentResponse), "session/..." (a SessionSummaryResponse), "practice/ID/..." (TV
 * screens), see BaseAppointmentViewModel and RealTimeMessageManager.
 */
package stubserver;

final class AppointmentEndpoints {
    private AppointmentEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
    }
}
