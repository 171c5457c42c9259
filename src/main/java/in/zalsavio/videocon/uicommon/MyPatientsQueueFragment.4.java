package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class MyPatientsQueueFragment extends SmartPenBaseFragment
        implements BookAppointmentDialog.OnBookAppointmentListener {

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    @Inject
    AddToLineViewModel mAddToLineViewModel;

    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;

    MyPatientsAdapterNew mMyPatientsAdapter;

    public static final String TAG_NAME;

    /**
     * Each handler wrapped in try drops the action silently on IndexOutOfBoundsException.
     */
    MyPatientsAdapterNew.ClickListener mAdapterClickListener = new MyPatientsAdapterNew.ClickListener() {
        @Override
        public void onCheckIn(QueueSlot queueSlot) {
            try {
                // A null slot gives user id 0 and status 0, and status 0 turns demography
                // acceptance on; the null slot is still passed to executeCheckIn.
                int userId = queueSlot != null ? queueSlot.getUserId() : 0;
                int slotStatus = queueSlot != null ? queueSlot.getSlotStatus() : 0;
                mMyPatientsViewModel.setPatientUserId(userId);
                // Demography details are requested for every slot status except 10.
                mMyPatientsViewModel.setAcceptDemographyDetails(slotStatus != 10);
                mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
                mMyPatientsViewModel.executeCheckIn(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onCancel(QueueSlot queueSlot) {
            try {
                // The record is closed before the confirmation dialog appears, so it stays closed
                // even when the user answers no; only the cancel request waits for yes.
                closeModifyingRecord(queueSlot.getUserId());
                Util.showError(getContext(), 0, getString(R.string.cancel_appointment_confirmation_message), getString(R.string.yes), getString(R.string.no), (dialog, which) -> {
                    mMyPatientsViewModel.executeCancelAppointment(queueSlot, mSettings.getLanguage());
                }, true);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onCheckOut(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.executeCheckOut(queueSlot, mSettings.getLanguage(), queueSlot.isAutoCheckIn());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onStartConsultation(QueueSlot queueSlot) {
            try {
                // Consultation type 2 skips the episodes choice and leaves the showEpisodes flag
                // unchanged.
                if (queueSlot.getConsultationType() == 2) {
                    showNextAppointmentFragment(queueSlot);
                    return;
                }
                // Input type 1 selects the PHR variant of pick.
                boolean showEpisodes = (mEpisodesAndEncounterViewModel.getInputType() == 1);
                mMyPatientsViewModel.setShowEpisodes(showEpisodes);
                if (showEpisodes) {
                    pickWithPhr(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());
                } else {
                    pick(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onEndConsultation(QueueSlot queueSlot) {
            try {
                // The closing slot is stored before the follow-up check, so it is set whether the
                // follow-up dialog or endConsultation finishes the consultation.
                mMyPatientsViewModel.setClosingQueueSlot(queueSlot);
                // When the follow-up dialog is shown, endConsultation is not called from here.
                if (showFollowupDialog(queueSlot)) return;
                endConsultation(queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onEditUser(QueueSlot queueSlot) {
            try {
                // The modifying slot is recorded even when no user is found and nothing else
                // happens.
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
                User user = mMyPatientsAdapter.findUser(queueSlot);
                if (user == null) {
                    return;
                }
                showEditUser(user, queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onModifyAppointment(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
                User user = mMyPatientsAdapter.findUser(queueSlot);
                List<FamilyMemberShortInfo> familyMemberShortInfoList = null;
                if (user != null) {
                    mAddToLineViewModel.setAddGuest(false);
                    mAddToLineViewModel.setSelectedUser(user);

                    // The family head is looked up only among patients already loaded; a miss
                    // triggers a fetch instead of the dialog.
                    BaseUser familyHead = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
                    if (familyHead == null) {
                        // Family members are loaded first; the dialog is shown once they arrive
                        mMyPatientsViewModel.setAction(1);
                        mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(), queueSlot.getFamilyHeadUserId());
                        return;
                    }

                    familyMemberShortInfoList = mAddToLineViewModel
                            .getFamilyMemberShortInfoListToModify(familyHead);
                }
                // The list stays null when the slot's user is not found, and the dialog is still
                // shown.
                showModifyAppointmentDialog(familyMemberShortInfoList, null);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onReschedule(QueueSlot queueSlot) {

        }

        @Override
        public void onInsertAbove(QueueSlot queueSlot) {

        }

        @Override
        public void onInsertBelow(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveToTop(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveToBottom(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveUp(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveDown(QueueSlot queueSlot) {

        }

        @Override
        public void onAddFamilyMember(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);

                User user = mMyPatientsAdapter.findUser(queueSlot);
                if (user == null) {
                    return;
                }

                BaseUser primaryUser = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
                if (primaryUser == null) {
                    // Action 2 marks this family-member fetch as coming from add-family-member,
                    // where action 1 marks it as coming from modify-appointment.
                    mMyPatientsViewModel.setAction(2);
                    mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(), queueSlot.getFamilyHeadUserId());
                    return;
                }

                UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                fragment.mPrimaryUser = primaryUser;
                fragment.mViewType = 1;
                fragment.mMode = 1;

                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    // The fragment-switched flag is set only when a transaction is actually
                    // committed.
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    // The container id is registered before the replace that uses it.
                    Util.setFragmentContainerViewId(R.id.container);
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                            .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                            .commit();
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onQueueInfo(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                showQueueSlotInfo(queueSlot);
                mMyPatientsViewModel.executeGetQueueSlotInfo(queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public boolean onUnlockUser(String mobileNumber, int position, int action, QueueSlot queueSlot) {
            if (queueSlot == null) return false;
            try {
                verifyMobileNumber(mobileNumber, queueSlot, action);
            } catch (IndexOutOfBoundsException e) {
            }
            // The result is always false, whether or not verification was started.
            return false;
        }

        @Override
        public void onUnblock(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                mMyPatientsViewModel.executeUnblockSlots(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onImageClick(View view, QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                User user = queueSlot.getUser();
                if (user == null) return;

                // A result of 0 opens the edit screen; any other value opens the profile.
                if (in.zalsavio.videocon.restclient.viewmodel.Util.isNameUndefined(user) == 0) {
                    showEditUser(user, queueSlot);
                } else {
                    UserProfileFragment fragment = new UserProfileFragment();
                    fragment.setUser(user);
                    fragment.setEnterpriseId(mMyPatientsViewModel.getSelectedPractice().getAddressId());
                    fragment.mDemographyDetailsAccepted = mMyPatientsViewModel.acceptDemographyDetailsEnabled();
                    fragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
                    fragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        mMyPatientsViewModel.setFragmentSwitched(true);
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onItemClick(QueueSlot queueSlot) {
            try {
                Activity activity = getActivity();
                // Exits before any dialog or fragment transaction while the fragment is detached
                // or its activity is finishing.
                if (activity == null || activity.isFinishing() || !isAdded()) return;
                // Status 1 takes the same booking path as onBook.
                if (queueSlot.getSlotStatus() == 1) {
                    mMyPatientsViewModel.setBookingUser(queueSlot.getUser());
                    bookAppointment(queueSlot, 302, 201);
                    return;
                }
                // For any date other than today, a click on a non-status-1 slot does nothing.
                if (mMyPatientsViewModel.isAppointmentDateToday()) {
                    mMyPatientsViewModel.setNextQueueSlot(queueSlot);
                    showStartConsultationFragment();
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onReserve(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                showReserveDialog(queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onUnreserve(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                mMyPatientsViewModel.executeUnreserve(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        // Unlike most handlers, this one has no try, so any exception propagates.
        @Override
        public void onBook(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            mMyPatientsViewModel.setBookingUser(queueSlot.getUser());
            bookAppointment(queueSlot, 302, 201);
        }

        @Override
        public void onViewBill(QueueSlot queueSlot) {
            executeBilling(queueSlot, 1);
        }

        @Override
        public void onViewBillFromBillingQueue(QueueSlot queueSlot) {
            executeBilling(queueSlot, 3);
        }

        @Override
        public void onRevokeAppointment(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.executeRevoke(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onExpandBillPendingSlots(boolean expand) {
            mMyPatientsViewModel.setBillPendingQueueSlotsExpanded(expand);
            // The adapter is refreshed because the expanded state changes which bill-pending rows
            // are listed.
            updateAdapter();
        }

        @Override
        public void onTransfer(QueueSlot queueSlot) {
            mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
            try {
                Calendar appointmentDate = mMyPatientsViewModel.getAppointmentDate();
                // The transfer date starts as the current appointment date; Calendar.MONTH is
                // zero-based, so March is passed as 2.
                mMyPatientsViewModel.setTransferToAppointmentDate(appointmentDate.get(Calendar.YEAR), appointmentDate.get(Calendar.MONTH), appointmentDate.get(Calendar.DAY_OF_MONTH));
                // Reflective creation of the fragment can fail, and that failure is only logged.
                Util.replaceFragment(getParentFragmentManager(), TransferFragment.class, TransferFragment.TAG_NAME, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecord(QueueSlot queueSlot) {
            // Recording always shows episodes, regardless of the input type used in
            // onStartConsultation.
            mMyPatientsViewModel.setShowEpisodes(true);
            showEpisodesAndEncounterScreen(queueSlot);
        }

        @Override
        public void onDemography(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            // Uses the same action 4 as check-in, but always accepts demography details.
            mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
            mMyPatientsViewModel.setAcceptDemographyDetails(true);
            mMyPatientsViewModel.setPatientUserId(queueSlot.getUserId());
            acceptDemographyDetails(4, queueSlot.getUser(), true);
        }

        @Override
        public void onCall(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                User patient = queueSlot.getUser();
                if (patient == null) return;
                Field mobileNumberField = patient.lookupField(1);
                if (mobileNumberField == null) return;
                // Builds a tel URI from the field's first value, e.g. "tel:9876543210".
                String tel = String.format("tel:%1$s", mobileNumberField.getFirst());
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed
                // and no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse(tel));
                startActivity(dialIntent);
            } catch (ActivityNotFoundException e) {
                Util.showError(getContext(), R.string.error_title, getString(R.string.error_no_dialer_app));
            } catch (Exception e) {
            }
        }
    };

    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // The options menu is rebuilt whenever the observed user changes.
            getActivity().invalidateOptionsMenu();
        }
    };


    BookAppointmentHospitalDialog.Callback
            mBookAppointmentHospitalDialogCallback = new BookAppointmentHospitalDialog.Callback() {
        @Override
        public void addSalesChannelCategory(SalesChannelCategory salesChannelCategory) {
            // Sales channel selections are ignored while the view model is not injected.
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannelCategory(salesChannelCategory);
        }

        @Override
        public void addSalesChannel(SalesChannel salesChannel) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannel(salesChannel);
        }
    };

    InlineWritingViewEx.Listener mFilterWritingViewListener = new InlineWritingViewEx.Listener() {
        @Override
        public void onTextChange(String text) {
            // Every text change reruns the filter.
            filterAppointments();
        }

        @Override
        public void onFocus() {
        }

        @Override
        public void onClear(int clearAction) {
            // The clear action value is ignored; every clear resets the filter, the same as
            // delete-all.
            clearFilter();
        }

        @Override
        public void onDeleteAll() {
            clearFilter();
        }
    };
}
