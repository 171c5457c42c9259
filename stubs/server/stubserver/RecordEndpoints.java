/*
 * Part of the backend stand-in (stubs/server), part 4: PhrApi (/phr/..., /ddb/previous...),
 * FormApi (/pdfform, /pdfform/getfile), FormDataApplicationApi (/formdata/...), DictionaryApi
 * (/ddb/..., /pdfform/suggestions) and LogApi's form-instance logs (/logs/formInstance/...,
 * /logs/forminstance/getuserapps). Files go in the store (store.putFile / store.file); a file of
 * the store is also served at GET /files/ID. The PDF forms the app reads at sign-in (pdfForms,
 * userPdfForms, pdfFormGroups...) join every sign-in answer through store.addSignInPart.
 */
package stubserver;

final class RecordEndpoints {
    private RecordEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
    }
}
