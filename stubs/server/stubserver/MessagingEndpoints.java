/*
 * Part of the backend stand-in (stubs/server), part 3: NotificationApi (/notification...,
 * /notificationTemplate...: keep the practice templates in table "notificationTemplates" (id field
 * "uniqueId", with "enterpriseId"), which GET /valueslist?filter=queueParams lists, and fill the
 * site lists notificationEvents, notificationTemplateVariables, notificationVariableEventMappings,
 * notificationProductTemplates, notificationTargetTypes of SiteData), ContentTemplateApi
 * (/contentTemplate/get), ConversationApi (/converse/sms), ConferenceApi (/conference: the call
 * signalling, relayed on the hub to "user:ID/conference") with the call log (/calllog), and
 * ErrorCompensationApi (/pdfform/form/validate, /pdfform/form/ec). Notifications reach the app on
 * "notification/USERID" as {"notification":{...}}.
 */
package stubserver;

final class MessagingEndpoints {
    private MessagingEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
    }
}
