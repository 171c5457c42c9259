/*
 * Loads the closed-queue appointment snapshot for one practice, queue, session and day, then sorts
 * its slots into consultation, cancellation and no-show lists. It also lets a screen step through
 * those lists one slot at a time and reads bill totals from the same response. The caller must set
 * the practice, queue and session before changing the date, because each date change starts a
 * fetch. Results reach the registered listeners through notifyResponse. The
 * _actionGetAppointmentSnapshot flag is shared by the fetch, the stale-date check and
 * notifyResponse: it blocks overlapping requests and tells notifyResponse whether a request
 * succeeded or failed.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.util.Log;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.ClosedQueueResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.BillSessionPaymentsSummary;
import in.zalsavio.videocon.restclient.model.BillSessionSummary;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.repository.MyPatientsRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClosedQueuesViewModel extends MyPatientsViewModel
{
	/**
	 * Values for selectedType and _selectedView that pick which filtered slot list is used; any
	 * other value yields an empty list or a size of zero.
	 */
	public static final int TYPE_CONSULTATIONS = 1;
	public static final int TYPE_CANCELLATIONS = 2;
	public static final int TYPE_NO_SHOWS = 3;
	public SimpleDateFormat _dateFormatter = new SimpleDateFormat("dd - MMM - yyyy");
	/**
	 * True while a snapshot request is in flight, which stops a second request from starting. It
	 * stays true after a success so that notifyResponse takes the success branch, and
	 * notifyResponse then clears it.
	 */
	private boolean _actionGetAppointmentSnapshot;
	private List<ClosedQueuesViewModelListener> _closedQueuesViewModelListeners = new ArrayList<>();
	private ClosedQueueResponse _closedQueueResponse;
	private RetrofitError _responseException;
	/**
	 * Holds one of the TYPE_ constants once a list is chosen, and -1 before that.
	 */
	private int _selectedView = -1;
	/**
	 * Index into the list chosen by _selectedView, and -1 when no slot is selected.
	 */
	private int _selectedPosition = -1;
	private boolean _closed = false;
	private Calendar _selectedDate = Calendar.getInstance();
	private List<QueueSlot> _completedQueueSlots = new ArrayList<>();
	private List<QueueSlot> _cancelledQueueSlots = new ArrayList<>();
	private List<QueueSlot> _autoCancelledQueueSlots = new ArrayList<>();
	private List<User> _users;
	private List<UserInfo> _userInfoList;
	private FragmentChangeListener mFragmentChangeListener;
	private boolean mFragmentChanged;
	private boolean mNotifyBackStackChange;
	boolean mSkipResetActionBar;

	@Inject
	public ClosedQueuesViewModel(UserApi userApi, SessionData sessionData, Validator validator, AppointmentApi appointmentApi,
								 RealTimeMessageManager realTimeMessageManager, BillApi billApi, MyPatientsRepository repo, TaskNotifier taskNotifier, AppExecutors appExecutors)
	{
		super(userApi, sessionData, validator, appointmentApi, realTimeMessageManager, billApi, repo, appExecutors, taskNotifier);
	}

	public void registerClosedQueuesViewModelListener(ClosedQueuesViewModelListener closedQueuesViewModelListener)
	{
		_closedQueuesViewModelListeners.add(closedQueuesViewModelListener);
	}

	public void unRegisterClosedQueuesViewModelListener(ClosedQueuesViewModelListener closedQueuesViewModelListener)
	{
		if (_closedQueuesViewModelListeners.contains(closedQueuesViewModelListener))
		{
			_closedQueuesViewModelListeners.remove(closedQueuesViewModelListener);
		}
	}

	/**
	 * Moving forward stops at today, so the date can never be set later than the current day this
	 * way. Moving back through getPreviousDay has no lower limit.
	 */
	public void getNextDay(final int languageId)
	{
		if (isAppointmentDateToday())
		{
			return;
		}
		_selectedDate.add(Calendar.DATE, 1);
		executeGetAppointmentSnapshot(languageId);
	}

	public void getPreviousDay(int languageId)
	{
		_selectedDate.add(Calendar.DATE, -1);
		executeGetAppointmentSnapshot(languageId);
	}

	@Override
	public boolean isAppointmentDateToday()
	{
		Calendar calendar = Calendar.getInstance();
		return Util.isSameDay(_selectedDate, calendar);
	}

	/**
	 * month is zero-based as in Calendar, so January is 0. A fetch for the new day starts right
	 * away.
	 */
	public void setSelectedDate(int year, int month, int day, int languageId)
	{
		_selectedDate.set(year, month, day);
		executeGetAppointmentSnapshot(languageId);
	}

	public void setPracticeQueueSession(Practice practice, Queue queue, int selectedSessionId)
	{
		_selectedPractice = practice;
		_selectedQueue = queue;
		_selectedSessionId = selectedSessionId;
	}

	/**
	 * Copies only year, month and day into the existing Calendar and, unlike the other overload,
	 * does not fetch.
	 */
	public void setSelectedDate(Calendar appointmentDate)
	{
		_selectedDate.set(appointmentDate.get(Calendar.YEAR), appointmentDate.get(Calendar.MONTH), appointmentDate.get(Calendar.DAY_OF_MONTH));
	}

	public Calendar getSelectedDate()
	{
		return _selectedDate;
	}

	public String getFormatSelectedDate()
	{
		return getFormattedDate(_selectedDate.getTime());
	}

	/**
	 * Needs at least one registered listener, because the first one is read with get(0). Without a
	 * practice or a queue it returns silently and fetches nothing.
	 */
	public void executeGetAppointmentSnapshot(final int languageId)
	{
		long currentTimeMillis = System.currentTimeMillis();
		Date date = new Date(currentTimeMillis);
		Log.i(TAG, "get AppointmentSnapshot started : " + currentTimeMillis + " , timeStamp : " + date);
		if (_selectedPractice == null || _selectedQueue == null || _selectedDate == null)
		{
			return;
		}

		if (_actionGetAppointmentSnapshot)
		{
			return;
		}

		ClosedQueuesViewModelListener closedQueuesViewModelListener = _closedQueuesViewModelListeners.get(0);
		// Every path pairs this with taskStateChanged(false, TaskNotifier.TASK_ID_GET_APPOINTMENT_SNAPSHOT) using the same id.
		taskStateChanged(true, TaskNotifier.TASK_ID_GET_APPOINTMENT_SNAPSHOT);
		notifyBusyStateChange(true, closedQueuesViewModelListener);
		// The requested date is captured as a string so each callback can tell whether the user
		// moved to another day while the request was in flight.
		final String appointmentDate = _appointmentDateFormatter.format(_selectedDate.getTime());
		_actionGetAppointmentSnapshot = true;
		_appointmentApi.getAppointmentSnapshot(languageId, appointmentDate, _selectedSessionId, _selectedPractice.getAddressId(), _selectedQueue.getId(), new Callback<ClosedQueueResponse>()
		{
			@Override
			public void success(ClosedQueueResponse closedQueueResponse, Response response)
			{
				long currentTimeMillis1 = System.currentTimeMillis();
				Date date1 = new Date(currentTimeMillis1);
				Log.i(TAG, "get AppointmentSnapshot response fetched : " + currentTimeMillis1 + " , timeStamp : " + date1);
				if (refetchIfDateChanged(appointmentDate, languageId))
				{
					return;
				}
				_closedQueueResponse = closedQueueResponse;
				if (_closedQueueResponse != null)
				{
					filterClosedQueueSlots(_closedQueueResponse.closedQueueSlots);
					_users = closedQueueResponse.users;
					_userInfoList = _closedQueueResponse.userInfoList;
				}
				long currentTimeMillis2 = System.currentTimeMillis();
				Date date2 = new Date(currentTimeMillis2);
				Log.i(TAG, "get AppointmentSnapshot response processed : " + currentTimeMillis2 + " , timeStamp : " + date2);
				taskStateChanged(false, TaskNotifier.TASK_ID_GET_APPOINTMENT_SNAPSHOT);
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error)
			{
				long currentTimeMillis1 = System.currentTimeMillis();
				Date date1 = new Date(currentTimeMillis1);
				Log.i(TAG, "get AppointmentSnapshot response failure : " + currentTimeMillis1 + " , timeStamp : " + date1);
				if (refetchIfDateChanged(appointmentDate, languageId))
				{
					return;
				}
				_responseException = error;
				// Clearing the flag before notifyResponse makes that method take its error branch
				// and not the success branch.
				_actionGetAppointmentSnapshot = false;
				taskStateChanged(false, TaskNotifier.TASK_ID_GET_APPOINTMENT_SNAPSHOT);
				notifyResponse();
			}
		});

	}

	// Drops a result whose date is no longer selected and requests the selected date instead.
	private boolean refetchIfDateChanged(String requestedDate, int languageId)
	{
		if (requestedDate.equals(_appointmentDateFormatter.format(_selectedDate.getTime())) || _closedQueuesViewModelListeners.isEmpty())
		{
			return false;
		}
		// The flag must be cleared first, or the recursive call would hit the in-flight guard and
		// return without fetching.
		_actionGetAppointmentSnapshot = false;
		taskStateChanged(false, TaskNotifier.TASK_ID_GET_APPOINTMENT_SNAPSHOT);
		notifyBusyStateChange(false, _closedQueuesViewModelListeners.get(0));
		executeGetAppointmentSnapshot(languageId);
		return true;
	}

	@Override
	void notifyResponse()
	{
		if (_closedQueuesViewModelListeners == null)
		{
			return;
		}
		ClosedQueuesViewModelListener closedQueuesViewModelListener = null;
		if (_closedQueuesViewModelListeners.size() > 0)
		{
			closedQueuesViewModelListener = _closedQueuesViewModelListeners.get(0);
		}
		if (closedQueuesViewModelListener != null)
		{
			notifyBusyStateChange(false, closedQueuesViewModelListener);
		}
		if (_actionGetAppointmentSnapshot)
		{
			if (_closedQueueResponse != null)
			{
				for (ClosedQueuesViewModelListener closedQueuesViewModelListener1 : _closedQueuesViewModelListeners)
				{
					if (closedQueuesViewModelListener1 != null)
					{
						closedQueuesViewModelListener1.onGetAppointmentSnapshot(_closedQueueResponse.getErrorInfo());
					}
				}
			}
			_actionGetAppointmentSnapshot = false;
		}
		else if (_responseException != null)
		{
			if (closedQueuesViewModelListener != null)
			{
				closedQueuesViewModelListener.onError(retrofitErrorToRestClientException(_responseException));
				_responseException = null;
			}
		}
	}

	/**
	 * Returns the live internal list, not a copy, so its contents change on the next fetch. Until
	 * a response has arrived it returns an empty list.
	 */
	public List<QueueSlot> getClosedQueueSlots(int selectedType)
	{
		if (_closedQueueResponse == null)
		{
			return Collections.emptyList();
		}

		List<QueueSlot> result;
		switch (selectedType)
		{
			case TYPE_CONSULTATIONS:
			{
				result = _completedQueueSlots == null ? Collections.<QueueSlot>emptyList() : _completedQueueSlots;
				break;
			}
			case TYPE_CANCELLATIONS:
			{
				result = _cancelledQueueSlots == null ? Collections.<QueueSlot>emptyList() : _cancelledQueueSlots;
				break;
			}
			case TYPE_NO_SHOWS:
			{
				result = _autoCancelledQueueSlots == null ? Collections.<QueueSlot>emptyList() : _autoCancelledQueueSlots;
				break;
			}
			default:
			{
				result = Collections.emptyList();
				break;
			}
		}
		return result;
	}

	public ClosedQueueResponse getClosedQueueResponse()
	{
		return _closedQueueResponse;
	}

	public List<User> getUsers()
	{
		return _users == null ? Collections.<User>emptyList() : _users;
	}

	public List<UserInfo> getUserInfoList()
	{
		return _userInfoList == null ? Collections.<UserInfo>emptyList() : _userInfoList;
	}

	@Override
	public QueueStatistics getQueueStatistics()
	{
		return _closedQueueResponse == null ? null : _closedQueueResponse.getQueueStatistics();
	}

	// Sorts slots by status code into the completed, cancelled and no-show lists
	void filterClosedQueueSlots(List<QueueSlot> closedQueueSlots)
	{
		_completedQueueSlots.clear();
		_cancelledQueueSlots.clear();
		_autoCancelledQueueSlots.clear();
		// The lists are cleared before this check so slots from a previous day never remain when
		// the new response has no slots.
		if (closedQueueSlots == null || closedQueueSlots.size() == 0)
		{
			return;
		}

		for (QueueSlot qs : closedQueueSlots)
		{
			if (qs == null)
			{
				continue;
			}
			// Status 9 goes to the no-show list, 8 and 11 to cancellations and 7 to consultations.
			// Any other status is left out of all three lists.
			switch (qs.getSlotStatus())
			{
				case 9:
				{
					_autoCancelledQueueSlots.add(qs);
					break;
				}
				case 8:
				case 11:
				{
					_cancelledQueueSlots.add(qs);
					break;
				}
				case 7:
				{
					_completedQueueSlots.add(qs);
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}

	public int getSelectedView()
	{
		return _selectedView;
	}

	public void setSelectedView(int selectedView)
	{
		_selectedView = selectedView;
	}

	public int getSelectedPosition()
	{
		return _selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		_selectedPosition = selectedPosition;
	}

	/**
	 * _selectedPosition must be inside the chosen list, or get throws IndexOutOfBoundsException.
	 */
	public QueueSlot getQueueSlot()
	{
		if (_selectedPosition == -1 || _selectedView == -1)
		{
			return null;
		}
		List<QueueSlot> queueSlots = getClosedQueueSlots(_selectedView);
		if (queueSlots == null)
		{
			return null;
		}
		return queueSlots.get(_selectedPosition);
	}

	/**
	 * Matches either the user id or the primary user id and returns the first matching user in
	 * list order.
	 */
	public User getUser(int userId)
	{
		if (_users == null || _users.size() == 0)
		{
			return null;
		}
		for (User user : _users)
		{
			if (user.getUserId() == userId || user.getPrimaryUserId() == userId)
			{
				return user;
			}
		}
		return null;
	}

	/**
	 * The position is decremented before the list is read, so a successful call leaves the
	 * selection on the returned slot. At position 0 it returns null and nothing changes.
	 */
	public QueueSlot getPreviousSlot()
	{
		if (_selectedPosition <= 0)
		{
			return null;
		}
		_selectedPosition--;
		List<QueueSlot> queueSlots = getClosedQueueSlots(_selectedView);
		if (queueSlots == null)
		{
			return null;
		}
		return queueSlots.get(_selectedPosition);
	}

	/**
	 * Example: with three slots and position 2 it returns null and the position stays at 2; with
	 * position 0 the position moves to 1 and that slot is returned.
	 */
	public QueueSlot getNextSlot()
	{
		List<QueueSlot> queueSlots = getClosedQueueSlots(_selectedView);
		if (queueSlots == null || _selectedPosition >= queueSlots.size() - 1)
		{
			return null;
		}
		_selectedPosition++;
		return queueSlots.get(_selectedPosition);
	}

	/**
	 * With no selection (position -1) and two slots this returns true, since -1 < 1.
	 */
	public boolean isNextSlotAllowed()
	{
		List<QueueSlot> queueSlots = getClosedQueueSlots(_selectedView);
		if (queueSlots == null || queueSlots.size() == 0)
		{
			return false;
		}
		return _selectedPosition < queueSlots.size() - 1;
	}

	public boolean isPreviousSlotAllowed()
	{
		List<QueueSlot> queueSlots = getClosedQueueSlots(_selectedView);
		if (queueSlots == null || queueSlots.size() == 0)
		{
			return false;
		}
		return _selectedPosition > 0;
	}

	/**
	 * Uses the same type switch as getClosedQueueSlots, so both always agree on which list is
	 * meant.
	 */
	public int getClosedQueueSlotsSize(int selectedType)
	{
		if (_closedQueueResponse == null)
		{
			return 0;
		}

		int result;
		switch (selectedType)
		{
			case TYPE_CONSULTATIONS:
			{
				result = _completedQueueSlots == null ? 0 : _completedQueueSlots.size();
				break;
			}
			case TYPE_CANCELLATIONS:
			{
				result = _cancelledQueueSlots == null ? 0 : _cancelledQueueSlots.size();
				break;
			}
			case TYPE_NO_SHOWS:
			{
				result = _autoCancelledQueueSlots == null ? 0 : _autoCancelledQueueSlots.size();
				break;
			}
			default:
			{
				result = 0;
				break;
			}
		}
		return result;
	}

	/**
	 * Formats the day with the pattern day, short month name and four-digit year, separated by " -
	 * ".
	 */
	public String getFormattedDate()
	{
		return _dateFormatter.format(_selectedDate.getTime());
	}

	public void setClosed(boolean closed)
	{
		_closed = closed;
	}

	public boolean isClosed()
	{
		return _closed;
	}

	/**
	 * Returns -1 until a response has been received.
	 */
	@Override
	public int getSessionStatus()
	{
		return _closedQueueResponse == null ? -1 : _closedQueueResponse.getSessionStatus();
	}

	@Override
	public BillSessionSummary getSessionSummary()
	{
		return _closedQueueResponse == null || _closedQueueResponse.sessionSummary == null ? null : _closedQueueResponse.sessionSummary.billSessionSummary;
	}

	/**
	 * Can still return null when the summary exists but its payments list is null, which is why
	 * getSessionTotalBillRefund checks for null.
	 */
	@Override
	public List<BillSessionPaymentsSummary> getBillSessionPaymentsSummaries()
	{
		return _closedQueueResponse == null || _closedQueueResponse.sessionSummary == null ? Collections.<BillSessionPaymentsSummary>emptyList() : _closedQueueResponse.sessionSummary.billSessionPaymentsSummary;
	}

	@Override
	public double getSessionTotalBillAmount()
	{
		BillSessionSummary summary = getSessionSummary();
		return summary == null ? 0 : summary.totalBillAmount;
	}

	@Override
	public double getSessionTotalPaidAmount()
	{
		BillSessionSummary summary = getSessionSummary();
		return summary == null ? 0 : summary.totalPaidAmount;
	}

	@Override
	public int getSelectedPracticeId()
	{
		return _selectedPractice == null ? 0 : _selectedPractice.getAddressId();
	}

	/**
	 * Matches on userId only, unlike getUser, and copies the new values into the stored object so
	 * that other holders of that User see the update. Only the first match is changed.
	 */
	public void modifyUser(User userFromResponse)
	{
		if (_users == null || _users.isEmpty() || userFromResponse == null)
		{
			return;
		}
		for (User user : _users)
		{
			if (user == null)
			{
				continue;
			}
			if (user.userId == userFromResponse.userId)
			{
				user.copy(userFromResponse);
				break;
			}
		}
	}

	public FragmentChangeListener getFragmentChangeListener()
	{
		return mFragmentChangeListener;
	}

	public void setFragmentChangeListener(FragmentChangeListener fragmentChangeListener)
	{
		mFragmentChangeListener = fragmentChangeListener;
	}

	public boolean isFragmentChanged()
	{
		return mFragmentChanged;
	}

	public void setFragmentChanged(boolean fragmentChanged)
	{
		mFragmentChanged = fragmentChanged;
	}

	public boolean isNotifyBackStackChange()
	{
		return mNotifyBackStackChange;
	}

	public void setNotifyBackStackChange(boolean notifyBackStackChange)
	{
		mNotifyBackStackChange = notifyBackStackChange;
	}

	public boolean isSkipResetActionBar()
	{
		return mSkipResetActionBar;
	}

	public void setSkipResetActionBar(boolean skipResetActionBar)
	{
		mSkipResetActionBar = skipResetActionBar;
	}

	/**
	 * Always true for today. For any other day it reads _selectedPractice, so a practice must be
	 * set first, and it then checks role ids 11 and 1 against that practice's address id.
	 */
	public boolean canShowCollections()
	{
		return isAppointmentDateToday() || (_sessionData.hasRole(11, _selectedPractice.getAddressId()) || _sessionData.hasRole(1, _selectedPractice.getAddressId()));
	}

	/**
	 * Example: entries of type 8 for 50, type 3 for 200 and type 8 for 25 give 75. Null entries
	 * are skipped.
	 */
	public double getSessionTotalBillRefund()
	{
		List<BillSessionPaymentsSummary> billSessionPaymentsSummaries = getBillSessionPaymentsSummaries();
		if (billSessionPaymentsSummaries == null || billSessionPaymentsSummaries.size() == 0)
		{
			return 0;
		}
		double totalRefunds = 0;
		for (BillSessionPaymentsSummary rs : billSessionPaymentsSummaries)
		{
			// payment type 8 counts as a refund
			if (rs == null || rs.paymentTypeId != 8)
			{
				continue;
			}
			totalRefunds += rs.paymentAmount;
		}
		return totalRefunds;
	}

	/**
	 * Receives the snapshot's error info after each successful fetch, along with the busy-state
	 * callbacks from the base listener.
	 */
	public interface ClosedQueuesViewModelListener extends BaseViewModel.BusyStateChangeListener
	{
		void onGetAppointmentSnapshot(ErrorInfo errorInfo);
	}

	public interface FragmentChangeListener
	{
		void onFragmentChanged(int newFragmentPrimaryKey, boolean fromBackPress);
	}
}
