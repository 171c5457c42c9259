/*
 * Empty subclass; inherits all behaviour from the shared base view model.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel;

import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;

public class KioskBaseAppointmentViewModel extends AndroidArchBaseViewModel {
}
