/*
 * Builds AddToLineViewModel instances for Dagger: get() takes a validator from the provider on
 * each call and passes it to newInstance, which calls the constructor, while create() wraps the
 * provider in a factory.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class AddToLineViewModel_Factory implements Factory<AddToLineViewModel> {
   private final Provider<Validator> validatorProvider;

   public AddToLineViewModel_Factory(Provider<Validator> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public AddToLineViewModel get() {
      // Each call makes a new view model.
      return newInstance(validatorProvider.get());
   }

   public static AddToLineViewModel_Factory create(Provider<Validator> validatorProvider) {
      return new AddToLineViewModel_Factory(validatorProvider);
   }

   public static AddToLineViewModel newInstance(Validator validator) {
      return new AddToLineViewModel(validator);
   }
}
