/*
 * Plain, non-LiveData base that keeps only a pending-request counter and references to a
 * validator, its callback and a rule cache. notifyBusyStateChange counts requests up and down, and
 * isBusy reports whether any remain.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseArchitectureViewModel {
    protected AtomicInteger _pendingRequests = new AtomicInteger();

    protected Validator _validator;
    protected ValidatorCallback _validatorCallback;
    protected ValidationRuleCache _validationRuleCache;

    public boolean isBusy() {
        return _pendingRequests.intValue() > 0;
    }

    protected void notifyBusyStateChange(boolean isBusy) {
        if (isBusy) {
            _pendingRequests.incrementAndGet();
        } else {
            int current;
            do {
                current = _pendingRequests.get();
            } while (current > 0 && !_pendingRequests.compareAndSet(current, current - 1));
        }
    }
}
