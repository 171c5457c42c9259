package in.zalsavio.videocon.restclient.viewmodel;

/**
 * Represents the view model for PHR History fragment.
 */
public class PhrHistoryViewModel extends AndroidArchBaseViewModel {}
