/*
 * Carries a list of practices together with their related settings: notification configurations,
 * practice and queue bill charges, forms, practice-queue preferences, value lists, payment
 * accounts and SMS gateways. It extends BaseResponse, so the fields that class holds come with
 * these lists. Each field is stored and returned exactly as given, with no copying, defaulting or
 * validation. A getter therefore returns null until its setter has run or the field has been
 * assigned some other way.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.BillQueueCharge;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.NotificationConfiguration;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePairCollection;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.SmsGateway;
import in.zalsavio.videocon.restclient.model.ValueList;

import java.util.List;

public class PracticeListResponse extends BaseResponse {
    /**
     * These fields have package access, so classes in this dto package can read and write them
     * without going through the accessors.
     */
    List<Practice> practices;
    List<NotificationConfiguration> notificationConfigurationList;
    List<BillPracticeCharge> billPracticeCharges;
    List<BillQueueCharge> billQueueCharges;
    List<Form> forms;
    List<PracticeQueuePreference> practiceQueuePreferences;
    List<ValueList> valueList;
    /**
     * Unlike its neighbours, this is a single collection object rather than a List.
     */
    PaymentAccountPaymentTypePairCollection paymentAccounts;
    /**
     * This field has a getter but no setter, so it is assigned through the field itself, which
     * package access allows from within this dto package.
     */
    List<SmsGateway> smsGateways;

    public List<Practice> getPractices() {
        return practices;
    }

    public void setPractices(List<Practice> practices) {
        this.practices = practices;
    }

    public List<NotificationConfiguration> getNotificationConfigurationList() {
        return notificationConfigurationList;
    }

    public void setNotificationConfigurationList(List<NotificationConfiguration> notificationConfigurationList) {
        this.notificationConfigurationList = notificationConfigurationList;
    }

    public List<BillPracticeCharge> getBillPracticeCharges() {
        return billPracticeCharges;
    }

    public void setBillPracticeCharges(List<BillPracticeCharge> billPracticeCharges) {
        this.billPracticeCharges = billPracticeCharges;
    }

    public List<BillQueueCharge> getBillQueueCharges() {
        return billQueueCharges;
    }

    public void setBillQueueCharges(List<BillQueueCharge> billQueueCharges) {
        this.billQueueCharges = billQueueCharges;
    }

    public PaymentAccountPaymentTypePairCollection getPaymentAccounts() {
        return paymentAccounts;
    }

    public void setPaymentAccounts(PaymentAccountPaymentTypePairCollection paymentAccounts) {
        this.paymentAccounts = paymentAccounts;
    }

    public List<Form> getForms() {
        return forms;
    }

    public void setForms(List<Form> forms) {
        this.forms = forms;
    }

    public List<PracticeQueuePreference> getPracticeQueuePreferences() {
        return practiceQueuePreferences;
    }

    public void setPracticeQueuePreferences(List<PracticeQueuePreference> practiceQueuePreferences) {
        this.practiceQueuePreferences = practiceQueuePreferences;
    }

    public List<ValueList> getValueList() {
        return valueList;
    }

    public void setValueList(List<ValueList> valueList) {
        this.valueList = valueList;
    }

    public List<SmsGateway> getSmsGateways() {
        return smsGateways;
    }
}
