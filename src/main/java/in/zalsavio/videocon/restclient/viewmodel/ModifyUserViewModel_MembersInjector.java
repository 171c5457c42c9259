/*
 * Sets a ModifyUserViewModel's session data and validator fields after the object is built, taking
 * each value from a Provider. The constructor or create stores the two providers. injectMembers
 * then calls get on each provider, session data first, and passes the results to the static
 * setters. Those setters write the fields directly and can also be called on their own with values
 * the caller already holds.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ModifyUserViewModel_MembersInjector implements MembersInjector<ModifyUserViewModel> {
    private final Provider<SessionData> mSessionDataProvider;
    private final Provider<Validator> mValidatorProvider;

    public ModifyUserViewModel_MembersInjector(Provider<SessionData> mSessionDataProvider, Provider<Validator> mValidatorProvider) {
        this.mSessionDataProvider = mSessionDataProvider;
        this.mValidatorProvider = mValidatorProvider;
    }

    public static MembersInjector<ModifyUserViewModel> create(Provider<SessionData> mSessionDataProvider, Provider<Validator> mValidatorProvider) {
        return new ModifyUserViewModel_MembersInjector(mSessionDataProvider, mValidatorProvider);
    }

    /**
     * Each call asks both providers again, so whether an instance gets shared or fresh objects
     * depends only on the providers.
     */
    @Override public void injectMembers(ModifyUserViewModel instance) {
        injectMSessionData(instance, mSessionDataProvider.get());
        injectMValidator(instance, mValidatorProvider.get());
    }

    /**
     * Assigns the field directly with no null check, so passing null leaves the field null.
     */
    public static void injectMSessionData(ModifyUserViewModel instance, SessionData mSessionData) {
        instance.mSessionData = mSessionData;
    }

    public static void injectMValidator(ModifyUserViewModel instance, Validator mValidator) {
        instance.mValidator = mValidator;
    }
}
