/*
 * Part of the backend stand-in (stubs/server), part 2: UserApi's practice endpoints: practices
 * with locations and timings (/practice, /location), practice queues, their policies and charges
 * (/practicequeue, /practiceCharge, /billpracticecharge, /billqueuecharge), payment accounts
 * (/practicepaymentaccount), sales channels, team members and roles (/teams, /teams/queue, /roles),
 * groups (/groups...), patient registration and lookup (/registerpatient, GET /user, /user/edit,
 * /user/followup, /user/getdoctors), demography (/user/demography), doctor validation
 * (/validateuser), assigned PDF forms (/pdfform/assignpdfforms), and SearchApi's practice-patient
 * search (GET /search?searchType=patient).
 *
 * People are users of the store (store.addUser: a patient opened by a practice stays "pending
 * registration" until the person registers). A practice's own address may be kept in table
 * "addresses" ({"id","userId","address"}, addressTypeId 1) beside the users' ones (type 2): GET
 * /address lists both, as the app expects. What SessionData reads of a practice (user.practices,
 * rights, adminPractices, locations, billQueueCharges) joins every sign-in answer through
 * store.addSignInPart; "queuePolicies" is a site list (SiteData).
 */
package stubserver;

final class PracticeEndpoints {
    private PracticeEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
    }
}
