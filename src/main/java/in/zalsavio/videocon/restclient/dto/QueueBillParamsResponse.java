/*
 * Response that gathers bill-related lists for one queue and enterprise: bill items, doctor users,
 * banks, payment types and sub-types, payment accounts, charge groups, payer and insurance
 * addresses, and sales channels with their categories. The fields use three access levels. Most
 * are package-private, billChargeGroups is private, and payers and the two sales-channel lists are
 * public with no accessors. Several package-private lists, such as billItems, doctorUsers, banks
 * and paymentTypes, have getters but no setters, so they are filled through the field itself.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePairCollection;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class QueueBillParamsResponse extends BaseResponse {
    /**
     * The two int ids default to 0 when they are not set; queueId has a setter but enterpriseId
     * does not.
     */
    int queueId;
    List<BillItem> billItems;
    List<User> doctorUsers;
    List<Bank> banks;
    List<PaymentType> paymentTypes;
    PaymentAccountPaymentTypePairCollection paymentAccounts;
    int enterpriseId;
    private List<BillChargeGroup> billChargeGroups;
    /**
     * payers, insuranceProviders and insuranceTPAs all hold Address elements, so only the list a
     * value sits in tells these entries apart.
     */
    public List<Address> payers;
    List<Address> insuranceProviders;
    List<Address> insuranceTPAs;
    List<PaymentSubType> paymentSubTypes;
    /**
     * These public lists are read and assigned directly; no accessors are declared for them.
     */
    public List<SalesChannelCategory> salesChannelCategories;
    public List<SalesChannel> salesChannels;

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public List<BillItem> getBillItems() {
        return billItems;
    }

    public List<User> getDoctorUsers() {
        return doctorUsers;
    }

    public PaymentAccountPaymentTypePairCollection getPaymentAccounts() {
        return paymentAccounts;
    }

    public void setPaymentAccounts(PaymentAccountPaymentTypePairCollection paymentAccounts) {
        this.paymentAccounts = paymentAccounts;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public List<Bank> getBanks() {
        return banks;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public List<BillChargeGroup> getBillChargeGroups() {
        return billChargeGroups;
    }

    public void setBillChargeGroups(List<BillChargeGroup> billChargeGroups) {
        this.billChargeGroups = billChargeGroups;
    }

    public List<Address> getInsuranceProviders() {
        return insuranceProviders;
    }

    public void setInsuranceProviders(List<Address> insuranceProviders) {
        this.insuranceProviders = insuranceProviders;
    }

    public List<Address> getInsuranceTPAs() {
        return insuranceTPAs;
    }

    public void setInsuranceTPAs(List<Address> insuranceTPAs) {
        this.insuranceTPAs = insuranceTPAs;
    }

    public List<PaymentSubType> getPaymentSubTypes() {
        return paymentSubTypes;
    }

    public void setPaymentSubTypes(List<PaymentSubType> paymentSubTypes) {
        this.paymentSubTypes = paymentSubTypes;
    }
}
