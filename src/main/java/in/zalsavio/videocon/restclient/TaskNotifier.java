/*
 * Tracks a list of integer task ids and turns them into one text made of localized messages, one
 * line per tracked id, in the order the ids were added. The constructor keeps the Context and
 * builds a list of string resource ids once. add and remove change the tracked ids, and getMessage
 * maps each one to a message by using the id's value as a position in that resource list. The int
 * constants are the ids callers pass in, and each one's value has to match the position of its
 * message resource in buildMessageResIds.
 */
package in.zalsavio.videocon.restclient;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds instance state only: the tracked ids, the id-to-resource lookup list and the Context used
 * to resolve strings. Every instance builds its own copy of the lookup list when it is
 * constructed. The public int constants are shared by all instances and are meant to be passed to
 * add and remove.
 */
public class TaskNotifier {

	public static final int TASK_ID_NONE = 0;
	/**
	 * From here on, the value of each id is also the position that getMessage reads in the list
	 * built by buildMessageResIds. For example, TASK_ID_BOOK_APPOINTMENT is 2 and reads the third
	 * entry, the book-appointment message. Renumbering an id, or inserting one, means reordering
	 * that list to match.
	 */
	public static final int TASK_ID_GET_DEFAULT_APPOINTMENTS = 0;
	public static final int TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR = 1;
	public static final int TASK_ID_BOOK_APPOINTMENT = 2;
	public static final int TASK_ID_CANCEL_APPOINTMENT = 3;
	public static final int TASK_ID_CHECK_IN_APPOINTMENT = 4;
	public static final int TASK_ID_CHECK_OUT_APPOINTMENT = 5;
	public static final int TASK_ID_GET_NEXT_APPOINTMENT = 6;
	public static final int TASK_ID_WAIT_LIST_APPOINTMENT = 7;
	public static final int TASK_ID_PICK_APPOINTMENT = 8;
	public static final int TASK_ID_CLOSE_APPOINTMENT = 9;
	public static final int TASK_ID_APPOINTMENT_UPDATE_LOCATION = 10;
	public static final int TASK_ID_OPEN_SESSION = 11;
	public static final int TASK_ID_CLOSE_SESSION = 12;
	public static final int TASK_ID_SET_AUTO_CHECK_IN = 13;
	public static final int TASK_ID_EDIT_APPOINTMENT = 14;
	public static final int TASK_ID_REGISTER_AND_BOOK_APPOINTMENT = 15;
	public static final int TASK_ID_REGISTER_FAMILY_AND_BOOK_APPOINTMENT = 16;
	public static final int TASK_ID_GET_AVAILABLE_FREE_APPOINTMENTS = 17;
	public static final int TASK_ID_GET_QUEUESLOT_INFO = 18;
	public static final int TASK_ID_GET_APPOINTMENT_SNAPSHOT = 19;
	public static final int TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS = 20;
	public static final int TASK_ID_BLOCK_SLOTS = 21;
	public static final int TASK_ID_UNBLOCK_SLOTS = 22;
	public static final int TASK_ID_BULK_CANCEL = 23;
	public static final int TASK_ID_RESERVE_SLOT = 24;
	public static final int TASK_ID_UNRESERVE_SLOT = 25;
	public static final int TASK_ID_RUNNING_LATE = 26;
	public static final int TASK_ID_SET_MESSAGE = 27;
	public static final int TASK_ID_CLEAR_MESSAGE = 28;
	public static final int TASK_ID_CHANGE_SESSION_TIME = 29;
	public static final int TASK_ID_GET_USER_APPOINTMENTS = 30;
	public static final int TASK_ID_GET_USER_APPOINTMENT_HISTORY = 31;
	public static final int TASK_ID_GET_USER_APPOINTMENT = 32;
	public static final int TASK_ID_REVOKE_APPOINTMENT = 33;
	public static final int TASK_ID_RESCHEDULE_APPOINTMENT = 34;
	public static final int TASK_ID_SET_ON_MY_WAY = 35;
	public static final int TASK_ID_TRANSFER_APPOINTMENT = 36;
	public static final int TASK_ID_GET_ADMIN_DASHBOARD_SNAPSHOT = 37;
	public static final int TASK_ID_GENERATE_BILL = 38;
	public static final int TASK_ID_GET_QUEUE_BILL_PARAMS = 39;
	public static final int TASK_ID_GET_BILL = 40;
	public static final int TASK_ID_UPDATE_BILL = 41;
	public static final int TASK_ID_MAKE_PAYMENT = 42;
	public static final int TASK_ID_GET_BILL_FOR_PATIENT = 43;
	public static final int TASK_ID_MAKE_PAYMENT_INSTRUCTIONS = 44;
	public static final int TASK_ID_UPDATE_PAYMENT = 45;
	public static final int TASK_ID_DELETE_PAYMENT = 46;
	public static final int TASK_ID_SAVE_AND_CLOSE_BILL = 47;
	public static final int TASK_ID_GET_SESSION_SUMMARY = 48;
	public static final int TASK_ID_CLOSE_BILL_COLLECTION = 49;
	public static final int TASK_ID_CONFERENCE = 50;
	public static final int TASK_ID_GET_COUNTRIES = 51;
	public static final int TASK_ID_GET_STATES = 52;
	public static final int TASK_ID_GET_CITIES = 53;
	public static final int TASK_ID_GET_LOCALITIES = 54;
	public static final int TASK_ID_GET_PINCODES = 55;
	public static final int TASK_ID_DOWNLOAD_PDF_FORMS = 56;
	public static final int TASK_ID_GET_FORMS = 57;
	public static final int TASK_ID_GET_NOTIFICATIONS = 58;
	public static final int TASK_ID_UPDATE_RESPONSE_ACTION = 59;
	public static final int TASK_ID_GET_NOTIFICATION_TEMPLATE = 60;
	public static final int TASK_ID_CREATE_NOTIFICATION_TEMPLATE = 61;
	public static final int TASK_ID_UPDATE_NOTIFICATION_TEMPLATE = 62;
	public static final int TASK_ID_DELETE_NOTIFICATION_TEMPLATE = 63;
	public static final int TASK_ID_GET_ON_DEMAND_TEMPLATE = 64;
	public static final int TASK_ID_CREATE_ON_DEMAND_MESSAGE_TEMPLATE = 65;
	public static final int TASK_ID_UPDATE_ON_DEMAND_MESSAGE_TEMPLATE = 66;
	public static final int TASK_ID_DELETE_ON_DEMAND_MESSAGE_TEMPLATE = 67;
	public static final int TASK_ID_SEND_BULK_MESSAGES = 68;
	public static final int TASK_ID_GET_BULK_MESSAGE_HISTORY = 69;
	public static final int TASK_ID_GET_BULK_MESSAGE_HISTORY_DELIVERY_REPORTS = 70;
	public static final int TASK_ID_GET_DATA_DICTIONARY = 71;
	public static final int TASK_ID_GET_EPISODES_FOR_DOCTORS = 72;
	public static final int TASK_ID_GET_SYNC_PERIODIC = 73;
	public static final int TASK_ID_GET_ENCOUNTER_FOR_EPISODES = 74;
	public static final int TASK_ID_GET_SCREEN = 75;
	public static final int TASK_ID_GET_SCREEN_SAVE = 76;
	public static final int TASK_ID_GET_UPLOAD_ATTACHMENT = 77;
	public static final int TASK_ID_GET_DOWNLOAD_ATTACHMENT = 78;
	public static final int TASK_ID_GET_DELETE_RECORDS = 79;
	public static final int TASK_ID_SEARCH_PROFILE = 80;
	public static final int TASK_ID_SEARCH_MY_PATIENT_PROFILE = 81;
	public static final int TASK_ID_SEARCH_DOCTOR_PATIENT_PROFILE = 82;
	public static final int TASK_ID_GET_DEFAULT_DOCTOR_LIST = 83;
	public static final int TASK_ID_SEARCH_DOCTOR_NEAR_BY = 84;
	public static final int TASK_ID_SEARCH_PROFILE_USER = 85;
	public static final int TASK_ID_GET_SITE_DEFAULTS = 86;
	public static final int TASK_ID_REGISTER = 87;
	public static final int TASK_ID_SIGN_IN = 88;
	public static final int TASK_ID_AUTO_SIGN_IN = 89;
	public static final int TASK_ID_UPDATE_PROFILE = 90;
	public static final int TASK_ID_UPDATE_PROFILE_WITH_IMAGE = 91;
	public static final int TASK_ID_ADD_GROUP_MEMBER = 92;
	public static final int TASK_ID_GET_GROUP_MEMBERS = 93;
	public static final int TASK_ID_UPDATE_QUICK_SETTINGS = 94;
	public static final int TASK_ID_SIGN_OUT = 95;
	public static final int TASK_ID_ADD_PRACTICE = 96;
	public static final int TASK_ID_UPDATE_PRACTICE = 97;
	public static final int TASK_ID_DELETE_PRACTICE = 98;
	public static final int TASK_ID_GET_PRACTICES = 99;
	public static final int TASK_ID_ADD_PRACTICE_CHARGE = 100;
	public static final int TASK_ID_DELETE_PRACTICE_CHARGE = 101;
	public static final int TASK_ID_CHANGE_PASSWORD = 102;
	public static final int TASK_ID_CHANGE_ACCOUNT_DETAILS = 103;
	public static final int TASK_ID_GET_CALL_LOGS = 104;
	public static final int TASK_ID_GET_TEAM = 105;
	public static final int TASK_ID_ADD_TEAM_MEMBER = 106;
	public static final int TASK_ID_ADD_PRACTICE_QUEUE = 107;
	public static final int TASK_ID_DELETE_PRACTICE_QUEUE = 108;
	public static final int TASK_ID_UPDATE_PRACTICE_QUEUE = 109;
	public static final int TASK_ID_REGISTER_PATIENT = 110;
	public static final int TASK_ID_GET_ROLES = 111;
	public static final int TASK_ID_ASSIGN_ROLES = 112;
	public static final int TASK_ID_ASSIGN_QUEUES = 113;
	public static final int TASK_ID_GET_PRACTICE_QUEUE_IN_USE = 114;
	public static final int TASK_ID_VERIFY_OTP = 115;
	public static final int TASK_ID_REFRESH_OTP = 116;
	public static final int TASK_ID_CHANGE_ACCOUNT_DETAILS_AND_VERIFY = 117;
	public static final int TASK_ID_VALIDATE = 118;
	public static final int TASK_ID_FORGOT_PASSWORD = 119;
	public static final int TASK_ID_FORGOT_PASSWORD_VERIFY = 120;
	public static final int TASK_ID_GET_FAMILY_MEMBERS = 121;
	public static final int TASK_ID_ADD_FAMILY_MEMBER = 122;
	public static final int TASK_ID_UPDATE_FAMILY_MEMBER = 123;
	public static final int TASK_ID_DELETE_FAMILY_MEMBER = 124;
	public static final int TASK_ID_GET_USER_WITH_LOGIN_ID = 125;
	public static final int TASK_ID_EDIT_USER = 126;
	public static final int TASK_ID_GET_NOTIFICATION_PREFERENCES = 127;
	public static final int TASK_ID_UPDATE_NOTIFICATION_PREFERENCES = 128;
	public static final int TASK_ID_VERIFY_PIN = 129;
	public static final int TASK_ID_ADD_BILL_PRACTICE_CHARGE = 130;
	public static final int TASK_ID_UPDATE_BILL_PRACTICE_CHARGE = 131;
	public static final int TASK_ID_DELETE_BILL_QUEUE_CHARGES = 132;
	public static final int TASK_ID_ADD_PRACTICE_PAYMENT_ACCOUNT = 133;
	public static final int TASK_ID_UPDATE_PRACTICE_PAYMENT_ACCOUNT = 134;
	public static final int TASK_ID_DELETE_PRACTICE_PAYMENT_ACCOUNT = 135;
	public static final int TASK_ID_ADD_LOCATION = 136;
	public static final int TASK_ID_USER_UPDATE_LOCATION = 137;
	public static final int TASK_ID_DELETE_LOCATION = 138;
	public static final int TASK_ID_GET_DOCTORS_FOR_MY_PRACTICES = 139;
	public static final int TASK_ID_UPDATE_GENERAL_PREFERENCES = 140;
	public static final int TASK_ID_GET_USER_DEMOGRAPHY_DETAILS = 141;
	public static final int TASK_ID_UPDATE_DEMOGRAPHY_DETAILS = 142;
	public static final int TASK_ID_UPDATE_DEMOGRAPHY_DETAILS_WITH_IMAGE = 143;
	public static final int TASK_ID_VERIFY_ACCESS_PIN = 144;
	public static final int TASK_ID_GET_ENTERPRISE_GROUP_MEMBERS = 145;
	public static final int TASK_ID_GET_GROUP_MEMBER_USERS_WITH_UNREAD_COUNT = 146;
	public static final int TASK_ID_GET_USER = 147;
	public static final int TASK_ID_GET_USER_FOLLOW_UP_DATE = 148;
	public static final int TASK_ID_GET_ASSIGNED_FORMS = 149;
	public static final int TASK_ID_ASSIGN_USER_PDF_FORMS= 150;
	public static final int TASK_ID_GET_VALUE_LIST= 151;
	public static final int TASK_ID_GET_QUEUE_FILTER_LIST= 152;
	public static final int TASK_ID_GET_QUEUE_PARAMS_ENTERPRISE_TEMPLATES = 153;
	public static final int TASK_ID_GET_VALUE_LIST_FILTER_LIST = 154;
	public static final int TASK_ID_GET_QUEUE_PARAMS = 155;
	public static final int TASK_ID_GET_SEARCH_FILTER_LIST=156;
	public static final int TASK_ID_GET_PATIENT_RECORDS_HISTORY=157;
	public static final int TASK_ID_GET_PATIENT_RECORD = 158;
	public static final int TASK_ID_OPEN_PATIENT_WAIT_LISTING = 159;
	public static final int TASK_ID_CLOSE_PATIENT_WAIT_LISTING = 160;
	public static final int TASK_ID_DOWNLOAD_ATTACHMENT = 161;
	public static final int TASK_ID_OPEN_RECORD = 162;
	public static final int TASK_ID_REFRESH_RECORD = 163;
	public static final int TASK_ID_ERROR_COMPENSATION = 164;
	public static final int TASK_ID_HANDWRITING_RECOGNITION = 165;
	public static final int TASK_ID_DICTIONARY_GET_WIDGET_OPTIONS = 166;
	public static final int TASK_ID_SAVE_RECORD = 167;
	public static final int TASK_ID_GET_FORM_INSTANCE_LOG = 168;
	public static final int TASK_ID_FORM_DATA_CREATE_APP = 169;
	/**
	 * This is the highest id declared. getMessage calls get on the lookup list with the id as the
	 * index, so the list needs at least 185 entries for this id to resolve. Any new id must be
	 * appended both here and at the matching position in buildMessageResIds.
	 */
	public static final int TASK_ID_SUBMIT_APPLICATION = 170;
	public static final int TASK_ID_SAVE_APPLICATION = 171;
	public static final int TASK_ID_FORM_GET_ENCOUNTER = 172;
	public static final int TASK_ID_FORM_DATA_CANCEL_APP = 172;
	public static final int TASK_ID_SAVE_APPLICATION_DOCUMENT = 173;
	public static final int TASK_ID_VALIDATE_APPLICATION = 174;
	public static final int TASK_ID_INIT_PG_PAYMENT = 175;
	public static final int TASK_ID_SET_CONSENT = 176;
	public static final int TASK_ID_FORM_DATA_GET_APP = 177;
	public static final int TASK_ID_GET_MEDICATION_ORDER_SET = 178;
	public static final int TASK_ID_GET_SERVICE_ORDER_SET = 179;
	public static final int TASK_ID_GET_MEDICATION_ORDER_SET_ITEMS = 180;
	public static final int TASK_ID_GET_SERVICE_ORDER_SET_ITEMS = 181;
	public static final int TASK_ID_GET_PREVIOUS_MEDICATIONS = 182;
	public static final int TASK_ID_GET_PREVIOUS_SERVICE_ORDERS = 183;
	public static final int TASK_ID_GET_PREVIOUS_DIAGNOSIS = 184;
	/**
	 * Ids in the order they were added. Duplicates are kept, and each copy yields its own line in
	 * getMessage.
	 */
	private List<Integer> taskIds;
	/**
	 * Built in buildMessageResIds, which the constructor calls, and read by position in
	 * getMessage. The null check in getMessage only matters if this was never assigned.
	 */
	private List<Integer> messageResIds;
	/**
	 * Used only to resolve string resources in getMessage. A null Context is accepted here and
	 * makes getMessage return an empty string.
	 */
	private Context mContext;

	/**
	 * Stores the Context, starts with no tracked ids and builds the lookup list. After this
	 * returns, getMessage gives an empty string until add is called.
	 */
	public TaskNotifier(Context mContext) {
		this.mContext = mContext;
		taskIds = new ArrayList<>();
		// Must run before getMessage can resolve any id, because getMessage reads the list it
		// assigns.
		buildMessageResIds();
	}

	/**
	 * Appends without checking range or duplicates. An id that has no entry in the lookup list is
	 * accepted here and only fails later, when getMessage calls get with it and the list throws
	 * IndexOutOfBoundsException.
	 */
	public void add(Integer taskId) {
		// Adding the same id twice stores it twice. It then takes two matching remove calls to
		// clear it from the message.
		taskIds.add(taskId);
	}

	/**
	 * Because the parameter is an Integer, this calls List.remove(Object) rather than remove(int
	 * index). It removes the first element equal to taskId and leaves any later duplicates in
	 * place. An id that is not present leaves the list unchanged, and nothing reports it.
	 */
	public void remove(Integer taskId) {
		// With an int argument, this call would instead resolve to remove(int) and delete by
		// position. Keeping the Integer type is what makes it delete by value.
		taskIds.remove(taskId);
	}

	/**
	 * Returns the messages for all tracked ids, joined by newlines, in the order they were added.
	 * For example, with ids 2 and 88 tracked, the result is the book-appointment message, a
	 * newline, then the sign-in message. The result is an empty string when nothing is tracked.
	 */
	public String getMessage() {
		// Returns an empty string instead of failing when there is nothing to show, when the
		// lookup list was never built or when no Context was supplied.
		if (taskIds.isEmpty() || messageResIds==null || mContext == null)
			return "";

		// Starts empty so that the check on the next lines puts no newline before the first
		// message.
		String message = "";
		// Iterates over the live list. Calling add or remove on the same list during this loop
		// would make the ArrayList iterator throw ConcurrentModificationException.
		for (Integer taskId : taskIds) {
			// Each id is used directly as a list index into messageResIds. A separator is added
			// only once the text is non-empty. If a resolved string is itself empty, message stays
			// empty, so the next message also gets no leading newline.
			message += (TextUtils.isEmpty(message)? "":"\n") + mContext.getString(messageResIds.get(taskId));
		}
		// trim removes leading and trailing whitespace, including any newline that a resolved
		// string ends with. Whitespace and newlines between messages are kept.
		return message.trim();
	}

	// Message string resources, indexed by task id
	void buildMessageResIds() {
		messageResIds = new ArrayList<>();
		// Arrays.asList returns a fixed-size list backed by an array. get works on it, but add or
		// remove on messageResIds would throw UnsupportedOperationException. New messages
		// therefore have to be placed inside this argument list, at the position that equals the
		// new constant's value.
		messageResIds = Arrays.asList(R.string.task_id_get_default_appointments_message,
				R.string.task_id_get_appointments_for_doctor_message,
				R.string.task_id_book_appointment_message,
				R.string.task_id_cancel_appointment_message,
				R.string.task_id_check_in_appointment_message,
				R.string.task_id_check_out_appointment_message,
				R.string.task_id_get_next_appointment_message,
				R.string.task_id_wait_list_appointment_message,
				R.string.task_id_pick_appointment_message,
				R.string.task_id_close_appointment_message,
				R.string.task_id_appointment_update_location_message,
				R.string.task_id_open_session_message,
				R.string.task_id_close_session_message,
				R.string.task_id_set_auto_check_in_message,
				R.string.task_id_edit_appointment_message,
				R.string.task_id_register_and_book_appointment_message,
				R.string.task_id_register_family_and_book_appointment_message,
				R.string.task_id_get_available_free_appointments_message,
				R.string.task_id_get_queueslot_info_message,
				R.string.task_id_get_appointment_snapshot_message,
				R.string.task_id_get_enterprise_queue_doctors_message,
				R.string.task_id_block_slots_message,
				R.string.task_id_unblock_slots_message,
				R.string.task_id_bulk_cancel_message,
				R.string.task_id_reserve_slot_message,
				R.string.task_id_unreserve_slot_message,
				R.string.task_id_running_late_message,
				R.string.task_id_set_message_message,
				R.string.task_id_clear_message_message,
				R.string.task_id_change_session_time_message,
				R.string.task_id_get_user_appointments_message,
				R.string.task_id_get_user_appointment_history_message,
				R.string.task_id_get_user_appointment_message,
				R.string.task_id_revoke_appointment_message,
				R.string.task_id_reschedule_appointment_message,
				R.string.task_id_set_on_my_way_message,
				R.string.task_id_transfer_appointment_message,
				R.string.task_id_get_admin_dashboard_snapshot_message,
				R.string.task_id_generate_bill_message,
				R.string.task_id_get_queue_bill_params_message,
				R.string.task_id_get_bill_message,
				R.string.task_id_update_bill_message,
				R.string.task_id_make_payment_message,
				R.string.task_id_get_bill_for_patient_message,
				R.string.task_id_make_payment_instructions_message,
				R.string.task_id_update_payment_message,
				R.string.task_id_delete_payment_message,
				R.string.task_id_save_and_close_bill_message,
				R.string.task_id_get_session_summary_message,
				R.string.task_id_close_bill_collection_message,
				R.string.task_id_conference_message,
				R.string.task_id_get_countries_message,
				R.string.task_id_get_states_message,
				R.string.task_id_get_cities_message,
				R.string.task_id_get_localities_message,
				R.string.task_id_get_pincodes_message,
				R.string.task_id_download_pdf_forms_message,
				R.string.task_id_get_forms_message,
				R.string.task_id_get_notifications_message,
				R.string.task_id_update_response_action_message,
				R.string.task_id_get_notification_template_message,
				R.string.task_id_create_notification_template_message,
				R.string.task_id_update_notification_template_message,
				R.string.task_id_delete_notification_template_message,
				R.string.task_id_get_on_demand_template_message,
				R.string.task_id_create_on_demand_message_template_message,
				R.string.task_id_update_on_demand_message_template_message,
				R.string.task_id_delete_on_demand_message_template_message,
				R.string.task_id_send_bulk_messages_message,
				R.string.task_id_get_bulk_message_history_message,
				R.string.task_id_get_bulk_message_history_delivery_reports_message,
				R.string.task_id_get_data_dictionary_message,
				R.string.task_id_get_episodes_for_doctors_message,
				R.string.task_id_get_sync_periodic_message,
				R.string.task_id_get_encounter_for_episodes_message,
				R.string.task_id_get_screen_message,
				R.string.task_id_get_screen_save_message,
				R.string.task_id_get_upload_attachment_message,
				R.string.task_id_get_download_attachment_message,
				R.string.task_id_get_delete_records_message,
				R.string.task_id_search_profile_message,
				R.string.task_id_search_my_patient_profile_message,
				R.string.task_id_search_doctor_patient_profile_message,
				R.string.task_id_get_default_doctor_list_message,
				R.string.task_id_search_doctor_near_by_message,
				R.string.task_id_search_profile_user_message,
				R.string.task_id_get_site_defaults_message,
				R.string.task_id_register_message,
				R.string.task_id_sign_in_message,
				R.string.task_id_auto_sign_in_message,
				R.string.task_id_update_profile_message,
				R.string.task_id_update_profile_with_image_message,
				R.string.task_id_add_group_member_message,
				R.string.task_id_get_group_members_message,
				R.string.task_id_update_quick_settings_message,
				R.string.task_id_sign_out_message,
				R.string.task_id_add_practice_message,
				R.string.task_id_update_practice_message,
				R.string.task_id_delete_practice_message,
				R.string.task_id_get_practices_message,
				R.string.task_id_add_practice_charge_message,
				R.string.task_id_delete_practice_charge_message,
				R.string.task_id_change_password_message,
				R.string.task_id_change_account_details_message,
				R.string.task_id_get_call_logs_message,
				R.string.task_id_get_team_message,
				R.string.task_id_add_team_member_message,
				R.string.task_id_add_practice_queue_message,
				R.string.task_id_delete_practice_queue_message,
				R.string.task_id_update_practice_queue_message,
				R.string.task_id_register_patient_message,
				R.string.task_id_get_roles_message,
				R.string.task_id_assign_roles_message,
				R.string.task_id_assign_queues_message,
				R.string.task_id_get_practice_queue_in_use_message,
				R.string.task_id_verify_otp_message,
				R.string.task_id_refresh_otp_message,
				R.string.task_id_change_account_details_and_verify_message,
				R.string.task_id_validate_message,
				R.string.task_id_forgot_password_message,
				R.string.task_id_forgot_password_verify_message,
				R.string.task_id_get_family_members_message,
				R.string.task_id_add_family_member_message,
				R.string.task_id_update_family_member_message,
				R.string.task_id_delete_family_member_message,
				R.string.task_id_get_user_with_login_id_message,
				R.string.task_id_edit_user_message,
				R.string.task_id_get_notification_preferences_message,
				R.string.task_id_update_notification_preferences_message,
				R.string.task_id_verify_pin_message,
				R.string.task_id_add_bill_practice_charge_message,
				R.string.task_id_update_bill_practice_charge_message,
				R.string.task_id_delete_bill_queue_charges_message,
				R.string.task_id_add_practice_payment_account_message,
				R.string.task_id_update_practice_payment_account_message,
				R.string.task_id_delete_practice_payment_account_message,
				R.string.task_id_add_location_message,
				R.string.task_id_user_update_location_message,
				R.string.task_id_delete_location_message,
				R.string.task_id_get_doctors_for_my_practices_message,
				R.string.task_id_update_general_preferences_message,
				R.string.task_id_get_user_demography_details_message,
				R.string.task_id_update_demography_details_message,
				R.string.task_id_update_demography_details_with_image_message,
				R.string.task_id_verify_access_pin_message,
				R.string.task_id_get_enterprise_group_members_message,
				R.string.task_id_get_group_member_users_with_unread_count_message,
				R.string.task_id_get_user_message,
				R.string.task_id_get_user_follow_up_date_message,
				R.string.task_id_get_assigned_forms_message,
				R.string.task_id_assign_user_pdf_forms_message,
				R.string.task_id_get_value_list_message,
				R.string.task_id_get_queue_filter_list_message,
				R.string.task_id_get_queue_params_enterprise_templates_message,
				R.string.task_id_get_value_list_filter_list_message,
				R.string.task_id_get_queue_params_message,
				R.string.task_id_get_search_filter_list_message,
                R.string.task_id_get_patient_record_history,
                R.string.task_id_get_patient_record,
                R.string.task_id_open_patient_wait_list_message,
                R.string.task_id_close_patient_wait_list_message,
                R.string.task_id_downloading_attachment,
				R.string.task_id_open_record,
				R.string.task_id_refresh_record,
				R.string.task_id_recognize_handwriting,
				R.string.task_id_error_compensate_text,
				R.string.task_id_get_widget_options,
				R.string.task_id_save_record,
				R.string.task_id_get_form_instance_logs,
				R.string.task_id_form_data_create_app,
				R.string.task_id_form_data_submit_app,
				R.string.task_id_form_data_save_app,
				R.string.task_id_form_get_encounter,
				R.string.task_id_save_application_attachment,
				R.string.task_id_validate_application,
				R.string.task_id_init_pg_payment,
				R.string.task_id_set_consent,
				R.string.task_id_form_data_get_app,
				R.string.task_id_get_medication_order_set,
				R.string.task_id_get_service_order_set,
				R.string.task_id_get_medication_order_set_items,
				R.string.task_id_get_service_order_set_items,
				R.string.task_id_get_previous_medications,
				R.string.task_id_get_previous_service_orders,
				R.string.task_id_get_previous_diagnosis);
	}
}
