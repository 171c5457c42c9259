/*
 * Injectable wrapper whose only action forwards a sync request to the injected repository's
 * syncPatientHealthRecords.
 */
package in.zalsavio.videocon.restclient.util;

import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Inject;

public class PhrSyncWrapper {

    PhrRepository mPhrRemoteRepository;

    @Inject
    public PhrSyncWrapper(PhrRepository phrRemoteRepository) {
        this.mPhrRemoteRepository = phrRemoteRepository;
    }

    public void syncPhrRecords() {
        mPhrRemoteRepository.syncPatientHealthRecords();
    }
}
